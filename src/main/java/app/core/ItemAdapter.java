/*
 * Feeds the launcher's list rows to a RecyclerView. Each row reports a view type, which
 * onCreateViewHolder maps to a holder class and layout. onBindViewHolder lets the row fill the
 * holder, sizes icons, and wires click and long-press listeners that look the row up again when
 * they fire. New lists arrive through submitDiff with a precomputed DiffUtil result, and single
 * rows are refreshed through the same updates callback. Spacer rows skip the rows' own binding and
 * only set a height.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the launcher's list in its RecyclerView. Each row shows itself in the holder made for its view type
 * (a description, 13; a widget, 23; otherwise an icon, at the icon size chosen, and a label), a spacer row is blank
 * space of its height; a click on a row's view goes to the row, and so does a long press. Changes of {@link #items}
 * are told through {@link #updates}.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    /**
     * Chosen by the adapter itself for every SpacerItem, whatever view type the spacer reports.
     */
    static final int TYPE_SPACER = -1;
    static final int TYPE_DESCRIPTION = 13;
    static final int TYPE_WIDGET_PREVIEW = 16;
    /** Rows with a switch (TutorialToggleItem), the locked ones apart. */
    static final int TYPE_TOGGLE = 10;
    static final int TYPE_TOGGLE_LOCKED = 11;
    /** Rows of an item with its messages (ItemBinder, ExpandableItemRow) and group rows (RemoteItemLoader). */
    static final int TYPE_MESSAGE = 5;
    static final int TYPE_GROUP = 20;
    /** The rows of the widgets placed on home (WidgetHeightItem). */
    static final int TYPE_WIDGET = 23;
    /** The cards offered to the home screen (PromptCardItem). */
    static final int TYPE_CARD = 100;

    public final LauncherComponent owner;
    /**
     * Starts empty, so the count is 0 until the first submitDiff replaces the whole list.
     */
    public List<? extends LaunchOptions> items = Collections.emptyList();
    public final ListUpdateCallback updates = new AdapterListUpdateCallback(this);

    public final PreferenceStore prefs;
    /** The presenter of the list, whose rows these are. */
    public final ItemListPresenter presenter;
    public final ItemFactory itemFactory;
    public final ResourceProvider resources;
    /** The list that shows the rows, once attached. */
    public RecyclerView list;
    /** What sizes the rows' icons, taken from the container when the first row shows. */
    private IconShapeManager iconSizes;

    public ItemAdapter(LauncherComponent owner) {
        // The short form leaves prefs, presenter, itemFactory and resources null.
        this(owner, null, null, null, null);
    }

    public ItemAdapter(LauncherComponent owner, PreferenceStore prefs, ItemListPresenter presenter, ItemFactory itemFactory,
            ResourceProvider resources) {
        this.owner = owner;
        this.prefs = prefs;
        this.presenter = presenter;
        this.itemFactory = itemFactory;
        this.resources = resources;
    }

    /** The row at index shows itself anew; reason tells why (3: its message may have run out). */
    public void refreshItem(int index, int reason) {
        // reason travels as the change payload. onBindViewHolder ignores payloads, so the row is
        // bound in full, but a non-null payload lets the default item animator update the holder
        // in place.
        updates.onChanged(index, 1, reason);
    }

    /** Takes the new rows and tells the changes the diff found. */
    public void submitDiff(List<? extends LaunchOptions> items, DiffUtil.DiffResult diff) {
        // items is set before dispatching because the notifications must describe the list the
        // adapter already returns.
        this.items = items;
        diff.dispatchUpdatesTo(updates);
    }

    /** The rows of the update's item show it anew. */
    public void update(ItemUpdate update, boolean animate) {
        // Every row that shows the old item is notified, so an item listed twice is refreshed in
        // both places.
        for (int i = 0; i < items.size(); i++) {
            LaunchOptions row = items.get(i);
            if (row instanceof ItemHost && ((ItemHost) row).item.equals(update.oldItem)) {
                // A null payload asks for an animated change. Passing the update instead marks the
                // change as partial, which the default item animator applies without its change
                // animation.
                updates.onChanged(i, 1, animate ? null : update);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        LaunchOptions row = items.get(position);
        // Spacers are recognised here, before their own view type is asked for.
        return row instanceof SpacerItem ? TYPE_SPACER : row.getViewType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SPACER) {
            View view = new View(parent.getContext());
            // Height 0 at creation; binding the SpacerItem sets the real height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new ItemHolder(view);
        }
        if (viewType == TYPE_DESCRIPTION) {
            return new DescriptionHolder(inflater.inflate(R.layout.row_description, parent, false));
        }
        if (viewType == TYPE_WIDGET_PREVIEW) {
            return new WidgetPreviewHolder(inflater.inflate(R.layout.row_widget_preview, parent, false));
        }
        if (viewType == TYPE_MESSAGE) {
            return new TextRowHolder(inflater.inflate(R.layout.row_message, parent, false));
        }
        if (viewType == TYPE_GROUP) {
            // Group rows reuse the icon row's layout but get their own holder type.
            return new GroupItemDisplay(inflater.inflate(R.layout.row_item, parent, false));
        }
        if (viewType == TYPE_TOGGLE || viewType == TYPE_TOGGLE_LOCKED) {
            return new ToggleItemHolder(inflater.inflate(R.layout.row_toggle, parent, false));
        }
        if (viewType == TYPE_WIDGET) {
            return new WidgetRowHolder(inflater.inflate(R.layout.row_widget, parent, false), owner);
        }
        if (viewType == TYPE_CARD) {
            return new CardHolder(inflater.inflate(R.layout.row_card, parent, false));
        }
        // Every type not matched above, an unknown one included, falls back to an icon row.
        return new ImageHolder(inflater.inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LaunchOptions row = items.get(position);
        if (row instanceof SpacerItem) {
            // The existing layout params are changed in place. For spacers, attachView is not
            // called and no click listeners are set.
            holder.itemView.getLayoutParams().height = ((SpacerItem) row).height;
            return;
        }
        row.attachView(holder);
        if (holder instanceof ImageHolder) {
            // Looked up once from the owner's scope at the first icon row bound, then reused for
            // every row.
            if (iconSizes == null) iconSizes = (IconShapeManager) owner.getScope().get(Keys.keyOf(IconShapeManager.class), null, null);
            iconSizes.applyIconSize(((ImageHolder) holder).imageView, 2);
        }
        for (View view : holder.getClickableViews()) {
            // Listeners are set again on every bind, replacing the earlier ones. The position is
            // read when the click happens, so whichever row is there then receives it.
            view.setOnClickListener(clicked -> {
                int at = holder.getAdapterPosition();
                // NO_POSITION, while the holder is being removed or the list awaits a layout,
                // drops the click.
                if (at != RecyclerView.NO_POSITION) items.get(at).bindView(owner, holder, clicked);
            });
            view.setOnLongClickListener(pressed -> {
                int at = holder.getAdapterPosition();
                // In that case the long press is reported as not handled.
                return at != RecyclerView.NO_POSITION && items.get(at).onLongClick(owner, holder, pressed);
            });
        }
    }

    /** Rows that are the same item are the same row; it changed when it shows the item differently. */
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
            // Any two spacers count as the same row, so a height change shows as a content change
            // rather than a removal and an insertion.
            if (oldRow instanceof SpacerItem && newRow instanceof SpacerItem) {
                return true;
            }
            // Identity is checked first, then the row's own sameItem rule.
            return oldRow == newRow || oldRow.sameItem(newRow);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            LaunchOptions oldRow = oldItems.get(oldPosition);
            LaunchOptions newRow = newItems.get(newPosition);
            if (oldRow instanceof SpacerItem && newRow instanceof SpacerItem) {
                return ((SpacerItem) oldRow).height == ((SpacerItem) newRow).height;
            }
            return oldRow == newRow || oldRow.isSameContent(newRow);
        }
    }
}
