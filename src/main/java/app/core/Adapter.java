/*
 * Groups the two contracts BaseItemAdapter works with: Item, for entries kept in a sorted list,
 * and an abstract ViewHolder base for their rows.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The parts of a {@link BaseItemAdapter}: its items and its view holders. */
public final class Adapter {
    private Adapter() {
    }

    /**
     * An item of a sorted list: sorted by compareTo, shown with the layout getLayoutRes names (also its view type).
     * An item that isSameItem as another in the same place is rebound only when not isSameContent.
     */
    public interface Item extends Comparable<Object> {
        /**
         * Takes Object, so an implementation must check the other item's type itself before
         * comparing fields.
         */
        boolean isSameItem(Object another);

        boolean isSameContent(Object another);

        int getLayoutRes();
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder, and because it is abstract it is used only through
     * subclasses.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
