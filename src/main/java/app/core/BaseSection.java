/*
 * Describes one settings section. Its display options are fixed at construction, while subclasses
 * decide its entries, which launcher items it keeps and how its settings open. matchesFilter
 * answers for one item and filterItems for a whole list. The host supplies the context and refuses
 * edits when changes are not allowed.
 */
package app.core;

import android.content.Context;

import java.util.List;

/**
 * A section of the notification summary's settings: the entries it shows, and which of the launcher's items it lists.
 * The options say how the section list shows it.
 */
public abstract class BaseSection {
    public final int id;
    public final boolean collapsible;
    public final boolean removable;
    public final int rows;
    public final boolean hasHeader;
    public final boolean hasFooter;
    /**
     * Kept private and exposed through getHost, so subclasses reach the context and the edit check
     * only through it.
     */
    private final Callback host;

    public BaseSection(int id, boolean collapsible, boolean removable, int rows, boolean hasHeader, boolean hasFooter,
                       Callback host) {
        this.id = id;
        this.collapsible = collapsible;
        this.removable = removable;
        this.rows = rows;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.host = host;
    }

    public Callback getHost() {
        return host;
    }

    /** Opens the section's settings; true when it did. */
    public abstract boolean openSettings();

    /** The entries the section shows. */
    public abstract List<LaunchOptions> getEntries();

    /** Whether the section lists this kind of item at all. */
    public abstract boolean matchesFilter(LauncherItem item);

    /** The items of the list the section shows. */
    public abstract List<LauncherItem> filterItems(List<? extends LauncherItem> list);

    /** What shows the sections. */
    public interface Callback {
        Context getContext();

        /** Throws when the settings may not be changed now. */
        void requireEditable();
    }
}
