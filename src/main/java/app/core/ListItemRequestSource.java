/*
 * Serves launcher items from the item list of a DataSource's ItemChangeSet, which is fetched once
 * in the constructor, and turns a requested item into a BaseItem that carries its position.
 */
package app.core;

import java.util.List;

public final class ListItemRequestSource extends BaseFactory {
    public final ItemChangeSet items;

    public ListItemRequestSource(LauncherComponent launcherComponent, ItemRequestCounter itemRequestCounter, DataSource dataSource) {
        super(launcherComponent, itemRequestCounter);
        this.items = dataSource.getItemChangeSet();
    }

    @Override
    public List<LauncherItem> getItems() {
        return (List<LauncherItem>) this.items.itemList;
    }

    @Override
    public BaseItem requestItem(LauncherItem launcherItem) {
        List<? extends LauncherItem> list = this.items.itemList;
        // indexOf compares with equals, so the first equal entry wins; an absent item gives -1 and
        // a null result.
        int indexOf = list.indexOf(launcherItem);
        Logger.INSTANCE.debug("requestHsi: %s index: %s", launcherItem, Integer.valueOf(indexOf));
        if (indexOf < 0) {
            return null;
        }
        // The BaseItem holds the index found and the list's own entry, not the argument.
        return new BaseItem(0, 10, indexOf, list.get(indexOf), null, 16);
    }
}
