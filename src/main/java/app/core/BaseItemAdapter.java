/*
 * Binds a RecyclerView to a SortedList whose callback notifies this adapter, so adding or
 * replacing items through tileList updates the matching rows without manual notify calls. Each
 * item's layout resource doubles as its view type, which lets onCreateViewHolder inflate straight
 * from the type. Holders must be BaseViewHolder, because binding casts to it and stores the item
 * there before calling bind. The click helpers read that stored item when the event arrives.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * A RecyclerView adapter over a sorted list of items ({@link #tileList}): each item's layout is inflated with the
 * adapter's context and handed to {@link #onCreateViewHolder(View, int)}, and its holder binds it.
 */
public abstract class BaseItemAdapter<T extends Adapter.Item> extends RecyclerView.Adapter<Adapter.ViewHolder> {
    public final Items tileList;

    /** Starts with items, or empty when null. */
    public BaseItemAdapter(Class<T> itemClass, List<? extends T> items) {
        tileList = new Items(itemClass);
        if (items != null) {
            tileList.submitList(items);
        }
    }

    /** The context the item layouts are inflated with. */
    public abstract Context getContext();

    /** The holder of an item layout; viewType is the layout's id. */
    public abstract Adapter.ViewHolder onCreateViewHolder(View view, int viewType);

    @Override
    public final Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies the layout params.
        return onCreateViewHolder(LayoutInflater.from(getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Adapter.ViewHolder holder, int position) {
        BaseViewHolder<T> itemHolder = (BaseViewHolder<T>) holder;
        // Stored before bind so the click helpers see the item now at this position, not one from
        // before recycling.
        itemHolder.item = tileList.list.get(position);
        itemHolder.bind(itemHolder.item);
    }

    @Override
    public int getItemCount() {
        return tileList.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tileList.list.get(position).getLayoutRes();
    }

    /** A click on view calls action with the view and the item the holder shows. */
    public <I extends T> void bindClick(BaseViewHolder<I> holder, View view, Function2<? super View, ? super I, ?> action) {
        // The item is read at click time; a holder never bound (item null) ignores clicks.
        view.setOnClickListener(v -> {
            if (holder.item != null) {
                action.invoke(v, holder.item);
            }
        });
    }

    /** A long click on view calls action, which answers whether it handled it. */
    public <I extends T> void bindLongClick(BaseViewHolder<I> holder, View view, Function2<? super View, ? super I, ?> action) {
        // Only Boolean.TRUE counts as handled; false, null or Unit from the action leave the long
        // click unconsumed.
        view.setOnLongClickListener(v -> holder.item != null && Boolean.TRUE.equals(action.invoke(v, holder.item)));
    }

    /** Holds the view of one item at a time. */
    public abstract class BaseViewHolder<I extends T> extends Adapter.ViewHolder {
        public I item;

        public BaseViewHolder(View view) {
            super(view);
        }

        public abstract void bind(I item);
    }

    /** The adapter's items, kept sorted; each change is told to the adapter. */
    public final class Items {
        public final SortedList<T> list;
        /** Where the items that submitters place start. */
        public int firstPosition;

        Items(Class<T> itemClass) {
            list = new SortedList<>(itemClass, new SortedListAdapterCallback<T>(BaseItemAdapter.this) {
                @Override
                public int compare(T a, T b) {
                    // Order comes from compareTo; SortedList checks items that compare equal with
                    // isSameItem to decide between update and insert.
                    return a.compareTo(b);
                }

                @Override
                public boolean areContentsTheSame(T oldItem, T newItem) {
                    // False makes SortedList report a change, so the row is rebound.
                    return oldItem.isSameContent(newItem);
                }

                @Override
                public boolean areItemsTheSame(T a, T b) {
                    return a.isSameItem(b);
                }
            });
        }

        /** Replaces the items with these. */
        @SuppressWarnings("unchecked")
        public void submitList(List<? extends T> items) {
            // Compares against the current contents and dispatches only the insertions, removals
            // and changes needed.
            list.replaceAll((List<T>) items);
        }

        public void addItem(T item) {
            // An item that compares equal to and isSameItem with one already present replaces it
            // instead of being added twice.
            list.add(item);
        }
    }
}
