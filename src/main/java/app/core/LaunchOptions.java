/*
 * Base class of the list's rows. id and viewType are fixed at construction, while itemIndex is set
 * afterwards through setPosition.
 */
package app.core;

import android.view.View;

/**
 * A row of the launcher's list: the row an item is launched from is handed to the launch with it. Its view type
 * tells the adapter which holder to make for it (ItemAdapter); the row shows itself in that holder
 * ({@link #attachView}) and answers the clicks on its views ({@link #bindView}, {@link #onLongClick}).
 */
public abstract class LaunchOptions {
    public final int viewType;
    public final long id;
    /** Where the row stands in the list. */
    public int itemIndex;

    protected LaunchOptions() {
        // The no-argument form gives viewType 0 and id 0, so all rows of one class built this way
        // count as the same item.
        this(0, 0L);
    }

    protected LaunchOptions(int viewType, long id) {
        this.viewType = viewType;
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public int getPosition() {
        return itemIndex;
    }

    public void setPosition(int position) {
        itemIndex = position;
    }

    /** Shows the row in the holder the adapter made for its view type. */
    public void attachView(ItemHolder holder) {
    }

    /** A view of the row was clicked, or the row was activated from the keyboard. */
    public void bindView(LauncherComponent component, ItemHolder holder, View view) {
    }

    /** A view of the row was long-pressed; true when the row took the press. */
    public boolean onLongClick(LauncherComponent component, ItemHolder holder, View view) {
        return false;
    }

    /** Whether the other row stands for the same thing as this one (it may show it differently). */
    public boolean sameItem(LaunchOptions other) {
        // The class must match exactly, so a subclass row never matches its parent class. Two rows
        // of one class with viewType 3 and id 7 match even when their content differs.
        return getClass() == other.getClass() && viewType == other.viewType && id == other.id;
    }

    /** Whether the other row, the same item as this one, shows it as this one does. */
    public boolean isSameContent(LaunchOptions other) {
        // Returning true means two rows of the same item never count as changed unless a subclass
        // overrides this.
        return true;
    }
}
