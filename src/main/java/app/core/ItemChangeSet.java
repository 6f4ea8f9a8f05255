/*
 * Carries an item's intents along with the item list, a change state and a packed item key, which
 * other code fills in after construction.
 */
package app.core;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/** What the data source holds for one item: the intents the item's content opens. */
public class ItemChangeSet {
    public final List<Intent> intents;
    /** The items the set is about, in the order the lists show them. */
    public List<? extends LauncherItem> itemList = Collections.emptyList();
    /** What changed (1: an item is to be focused) and the packed key of that item (EntryKey.uniqueId). */
    public int state;
    public int key;

    public ItemChangeSet(List<Intent> intents) {
        // A null argument becomes an empty list, so intents is never null.
        this.intents = intents != null ? intents : Collections.emptyList();
    }
}
