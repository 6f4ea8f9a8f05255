package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the launcher's list in its RecyclerView: a row of an item shows the item's label, a spacer row is
 * blank space of its height. Changes of {@link #items} are told through {@link #updates}.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RowHolder> {
    static final int TYPE_ITEM = 0;
    static final int TYPE_SPACER = 1;

    public List<? extends LaunchOptions> items = Collections.emptyList();
    public final ListUpdateCallback updates = new AdapterListUpdateCallback(this);

    /** Takes the new rows and tells the changes the diff found. */
    public void submitDiff(List<? extends LaunchOptions> items, DiffUtil.DiffResult diff) {
        this.items = items;
        diff.dispatchUpdatesTo(updates);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SpacerItem ? TYPE_SPACER : TYPE_ITEM;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_SPACER ? new View(parent.getContext()) : new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LaunchOptions row = items.get(position);
        if (row instanceof SpacerItem) {
            holder.itemView.getLayoutParams().height = ((SpacerItem) row).height;
        } else if (row instanceof ItemHost) {
            ((TextView) holder.itemView).setText(((ItemHost) row).item.getLabel());
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }

    /** Rows of the same item (or two spacers) are the same row; it changed when its label or height did. */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final List<? extends LaunchOptions> oldItems;
        public final List<? extends LaunchOptions> newItems;

        public DiffCallback(List<? extends LaunchOptions> oldItems, List<? extends LaunchOptions> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            LaunchOptions oldRow = oldItems.get(oldPosition);
            LaunchOptions newRow = newItems.get(newPosition);
            if (oldRow instanceof ItemHost && newRow instanceof ItemHost) {
                return ((ItemHost) oldRow).item.equals(((ItemHost) newRow).item);
            }
            return oldRow == newRow || (oldRow instanceof SpacerItem && newRow instanceof SpacerItem);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            LaunchOptions oldRow = oldItems.get(oldPosition);
            LaunchOptions newRow = newItems.get(newPosition);
            if (oldRow instanceof ItemHost && newRow instanceof ItemHost) {
                return ((ItemHost) oldRow).item.getLabel().equals(((ItemHost) newRow).item.getLabel());
            }
            if (oldRow instanceof SpacerItem && newRow instanceof SpacerItem) {
                return ((SpacerItem) oldRow).height == ((SpacerItem) newRow).height;
            }
            return oldRow == newRow;
        }
    }
}
