/*
 * Subclasses add their key names into a set the caller supplies, where duplicates collapse.
 */
package app.core;

import java.util.HashSet;

/**
 * An item that names the keys it uses; addKeys adds them to the given set.
 */
public abstract class KeyedItem {
    public abstract void addKeys(HashSet<String> hashSet);
}
