/*
 * Factory with no items: getItems returns null, createItem throws NullPointerException, and the
 * base receives null arguments.
 */
package app.core;

import java.util.List;

public final class PlaceholderFactory extends BaseFactory {
    @Override
    public BaseItem createItem(LauncherItem item) {
        throw null;
    }

    @Override
    public List<LauncherItem> getItems() {
        return null;
    }

    protected PlaceholderFactory() {
        super(null, null);
    }
}
