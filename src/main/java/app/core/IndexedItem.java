/*
 * Keyed item holding a selected index, -1 until set, and contributing no keys.
 */
package app.core;

import java.util.HashSet;

public abstract class IndexedItem extends KeyedItem {
    public int selectedIndex = -1;

    @Override
    public void addKeys(HashSet<String> hashSet) {
    }
}
