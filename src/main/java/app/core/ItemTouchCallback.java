/*
 * Decides for each row which swipe directions RecyclerView's ItemTouchHelper may offer, and
 * forwards finished swipes to the adapter by position.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes of the launcher's rows: a row that wraps messages (ExpandableItem) says which directions it may be swiped
 * in; a swiped row shows itself anew. Rows are not dragged. Set bits of defaultsMask (4, 8) take the default drag
 * and swipe directions (none, and START or END).
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final ItemAdapter adapter;
    public final PreferenceStore prefs;
    public final int dragDirs;
    public final int swipeDirs;

    public ItemTouchCallback(ItemAdapter adapter, PreferenceStore prefs, int dragDirs, int swipeDirs, int defaultsMask) {
        this.adapter = adapter;
        this.prefs = prefs;
        // Example: defaultsMask 12 sets both bits, so dragDirs becomes 0 and swipeDirs becomes
        // START | END whatever was passed. A mask of 0 keeps both arguments.
        this.dragDirs = (defaultsMask & 4) != 0 ? 0 : dragDirs;
        this.swipeDirs = (defaultsMask & 8) != 0 ? ItemTouchHelper.START | ItemTouchHelper.END : swipeDirs;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // A holder with no adapter position gets 0, which allows neither drag nor swipe.
        if (position == RecyclerView.NO_POSITION) return 0;
        LaunchOptions row = adapter.items.get(position);
        int swipe = 0;
        if (row instanceof ExpandableItem) {
            for (int direction : new int[]{ItemTouchHelper.START, ItemTouchHelper.END}) {
                // A direction counts only if both swipeDirs and the row allow it: swipeDirs START
                // with a row that accepts both directions gives START alone.
                if ((swipeDirs & direction) != 0 && ((ExpandableItem) row).accepts(0, direction)) swipe |= direction;
            }
        }
        return makeMovementFlags(dragDirs, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The position is checked again because the holder may have left the adapter by the time
        // the swipe ends.
        if (position != RecyclerView.NO_POSITION) adapter.refreshItem(position, direction);
    }
}
