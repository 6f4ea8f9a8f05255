/*
 * The launcher's item store answers per-item loads and tells registered screens and listeners of
 * changes. It hands out its items as a change set or as a Feed snapshot, and decides at start
 * which stored items are kept. reset empties it before the model is filled again, and each
 * register call is paired with unregister.
 */
package app.core;

/** A service of the app, looked up by its class in the container. */
public interface DataSource {
    /**
     * What this source holds for the item (for a custom shortcut, the intents its content opens), or null when it
     * holds nothing for it. With refresh set, the item's content is fetched anew first.
     */
    ItemChangeSet loadItem(LauncherItem item, boolean refresh);

    /** The screen is told of every later change of the items (DialogParams.Listener.onItemsChanged) until unregistered. */
    void register(AbstractScreen screen);

    /**
     * Ends the change calls that register started for this screen.
     */
    void unregister(AbstractScreen screen);

    /** The listener is told when the state of the items changes (ScreenCallbacks.onLoadStateChanged). */
    void addListener(ScreenCallbacks listener);

    /** The items of the source as one change set. */
    ItemChangeSet getItemChangeSet();

    /** Forgets what it holds of the items, as the launcher model is filled anew (LauncherModel.initialize). */
    void reset();

    /** The items as a screen that is being shown lists them. */
    Feed onScreenShown();

    /**
     * Whether the launcher keeps the stored item: a shortcut its lists hold or one hidden (flag 0x200), or a widget a
     * widget place holds. Stored items it does not keep are deleted at start (UnusedItemCleaner).
     */
    boolean isUsed(LauncherItem item);

    /** The items of the source at one moment. */
    interface Feed {
        /** The apps, in the order the lists show them. */
        java.util.List<LauncherItem> getApps();

        /** The widgets placed, which home shows in their rows. */
        java.util.List<GroupRecord> getWidgets();
    }
}
