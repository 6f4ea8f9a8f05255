/*
 * Base for row sources: subclasses must list items through getItems and may override createItem
 * and requestItem. Both defaults return null, so callers must handle a missing row. The owner and
 * counter are fixed at construction for subclasses to use.
 */
package app.core;

import java.util.List;

/**
 * Where a screen's rows come from: the items it lists ({@link #getItems()}) and the row for one of them. The owner
 * is the launcher the rows launch in.
 */
public abstract class BaseFactory {
    public final LauncherComponent owner;
    public final ItemRequestCounter counter;

    protected BaseFactory(LauncherComponent owner, ItemRequestCounter counter) {
        this.owner = owner;
        this.counter = counter;
    }

    public abstract List<LauncherItem> getItems();

    /** The row of the item, made anew; none unless the source makes rows. */
    public BaseItem createItem(LauncherItem item) {
        return null;
    }

    /** The row of the item as the list shows it now; none unless the source lists rows. */
    public BaseItem requestItem(LauncherItem item) {
        return null;
    }
}
