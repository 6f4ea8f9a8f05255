package app.core;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/** What the data source holds for one item: the intents the item's content opens. */
public class ItemChangeSet {
    public final List<Intent> intents;

    public ItemChangeSet(List<Intent> intents) {
        this.intents = intents != null ? intents : Collections.emptyList();
    }
}
