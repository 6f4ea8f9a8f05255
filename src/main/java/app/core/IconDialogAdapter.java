/*
 * Feeds a dialog list of icon entries and dividers, each entry giving a layout resource and an int
 * viewType by which entries are ordered. onCreateViewHolder maps the layout id to an
 * IconViewHolder or a DividerViewHolder. An icon holder shows the entry's current icon at once,
 * then launches a coroutine in the adapter's scope that runs IconLoadBlock, unless the entry is a
 * placeholder, which fades in instead. Icon entries supply their drawable through loadIcon, and
 * clicks and long clicks reach the entry through the shared ClickHandler and LongClickHandler
 * functions.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.BidiFormatter;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class IconDialogAdapter extends BaseItemAdapter<IconDialogAdapter.ItemType> {
    @NonNull
    public final Context context;

    @NonNull
    public final CoroutineScope scope;

    @NonNull
    public final IconShapeManager iconShapeManager;

    public IconDialogAdapter(@NonNull Context context, @NonNull CoroutineScope scope, @NonNull IconShapeManager iconShapeManager) {
        super(ItemType.class, null);
        this.scope = scope;
        this.iconShapeManager = iconShapeManager;
        this.context = context;
    }

    @NonNull @Override public Context getContext() {
        return this.context;
    }

    /**
     * The view types tested here are the layout ids that getLayoutRes returns for divider and icon
     * entries, and any other value throws SwitchCaseException.
     */
    @NonNull @Override public Adapter.ViewHolder onCreateViewHolder(View view, int itemViewType) {
        switch (itemViewType) {
            case R.layout.custom_icon_dialog_item:  return new IconViewHolder(view);
            case R.layout.custom_icon_dialog_divider:  return new DividerViewHolder(view);
            default:throw new SwitchCaseException(itemViewType);
        }
    }

    /**
     * Orders entries by viewType, which is separate from the layout resource used to pick the
     * holder.
     */
    public static abstract class ItemType implements Adapter.Item {
        public final int viewType;

        public ItemType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int compareTo(@NonNull Object another) {
            // The subtraction sorts lower viewType first: 3 against 5 gives -2. Passing anything
            // that is not an ItemType throws ClassCastException at the cast.
            ItemType other = (ItemType) another;
            return this.viewType - other.viewType;
        }
    }

    public static final class DividerItem extends ItemType {
        public DividerItem(int viewType) {
            super(viewType);
        }

        /**
         * A divider counts as the same item as any entry, and as having the same content as any
         * other divider.
         */
        @Override public boolean isSameItem(@NonNull Object another) { return true; }
        @Override public boolean isSameContent(@NonNull Object another) { return another instanceof DividerItem; }
        @LayoutRes @Override public int getLayoutRes() {
            return R.layout.custom_icon_dialog_divider;
        }
    }

    public static abstract class IconItem extends ItemType {
        /**
         * Shown as-is on every bind and may be null; when placeholder is true, no load is launched
         * and the view fades in instead.
         */
        @Nullable public Drawable icon;
        public boolean placeholder;

        /**
         * In the Kotlin calling form, this returns either the drawable or the coroutine suspension
         * marker.
         */
        public abstract Object loadIcon(Continuation<? super Drawable> continuation);
        public abstract void onClick(View view);
        public abstract boolean onLongClick(View view);

        public IconItem(int viewType) {
            super(viewType);
        }

        /**
         * Final, so every icon entry subtype shares the icon layout and is bound by an
         * IconViewHolder.
         */
        @LayoutRes @Override
        public final int getLayoutRes() {
            return R.layout.custom_icon_dialog_item;
        }
    }

    public static final class StaticIconItem extends IconItem {
        public final Function0<Unit> clickListener;
        public final Drawable drawable;

        public StaticIconItem(int viewType, Drawable drawable, Function0<Unit> clickListener) {
            super(viewType);
            this.drawable = drawable;
            this.clickListener = clickListener;
        }

        @Override
        public boolean isSameItem(@NonNull Object another) {
            return true;
        }

        @Override
        public boolean isSameContent(@NonNull Object another) {
            return another instanceof StaticIconItem;
        }

        /**
         * Returns the stored drawable at once, without suspending.
         */
        @Override
        public Object loadIcon(Continuation<? super Drawable> continuation) {
            return this.drawable;
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public void onClick(View view) {
            // A null listener turns the click into a no-op.
            if (this.clickListener != null) {
                this.clickListener.invoke();
            }
        }
    }

    public static class FlowIconItem extends IconItem {
        public final IconPackManager iconPackManager;
        public final LauncherItem item;
        public final Function0<Unit> clickListener;

        public FlowIconItem(int viewType, IconPackManager iconPackManager, LauncherItem item, Function0<Unit> clickListener) {
            super(viewType);
            this.iconPackManager = iconPackManager;
            this.item = item;
            this.clickListener = clickListener;
        }

        @Override public boolean isSameItem(@NonNull Object another) {
            return true;
        }
        @Override public boolean isSameContent(@NonNull Object another) {
            return another instanceof FlowIconItem;
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public void onClick(View view) {
            // No null check here, so a FlowIconItem needs a non-null clickListener before it is
            // clicked.
            this.clickListener.invoke();
        }

        @Override
        public Object loadIcon(Continuation<? super Drawable> continuation) {
            // Runs FlowIconLoader on the IO dispatcher and hands its drawable back to the calling
            // coroutine.
            return BuildersKt.withContext(Dispatchers.getIO(), new FlowIconLoader(this.iconPackManager, this.item, null), continuation);
        }
    }

    public static class ToastIconItem extends IconItem {
        @NonNull
        public final IconPackInfo iconPack;
        public final Function1<IconPackInfo, Unit> onAction;
        public final IconLoader iconLoader;

        public ToastIconItem(@NonNull IconPackInfo iconPack, int viewType, Function1<? super IconPackInfo, Unit> onAction, IconLoader iconLoader) {
            super(viewType);
            this.iconPack = iconPack;
            // Unchecked cast from the wildcard type so the field can be invoked directly with
            // iconPack.
            this.onAction = (Function1<IconPackInfo, Unit>) onAction;
            this.iconLoader = iconLoader;
        }

        @Override public boolean isSameItem(@NonNull Object another) {
            return true;
        }
        @Override public boolean isSameContent(@NonNull Object another) {
            // Content matches only another ToastIconItem whose iconPack is equal by Kotlin
            // equality, which also accepts two nulls.
            ToastIconItem other = another instanceof ToastIconItem ? (ToastIconItem) another : null;
            return other != null && Intrinsics.areEqual(other.iconPack, this.iconPack);
        }

        @Override
        public Object loadIcon(Continuation<? super Drawable> continuation) {
            return BuildersKt.withContext(Dispatchers.getIO(), new ToastIconLoader(this.iconPack, this.iconLoader, null), continuation);
        }

        @Override
        public boolean onLongClick(View view) {
            // Shows a short toast with the pack label wrapped for bidirectional text, and returns
            // true to consume the long click.
            Toast.makeText(view.getContext(), BidiFormatter.getInstance().unicodeWrap(this.iconPack.getLabel(), false), 0).show();
            return true;
        }

        @Override
        public void onClick(View view) {
            this.onAction.invoke(this.iconPack);
        }
    }

    public final class IconViewHolder extends BaseItemAdapter<ItemType>.BaseViewHolder<IconItem> {
        public final ImageView iconView;
        /**
         * The load coroutine from the latest bind, kept so that a later bind can cancel it.
         */
        public Job job;

        public IconViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.icon_image_view);
            // Sizing and listener setup run once per holder, not on each bind.
            IconDialogAdapter.this.iconShapeManager.applyIconSize(this.iconView, 2);
            IconDialogAdapter.this.bindClick(this, view, ClickHandler.INSTANCE);
            IconDialogAdapter.this.bindLongClick(this, view, LongClickHandler.INSTANCE);
        }

        @Override
        public void bind(@NonNull IconItem item) {
            // Holders are reused, so the load started for the previous entry is cancelled before
            // this one is shown.
            Job job = this.job;
            if (job != null) {
                job.cancel(null);
            }
            // Replaces the previous entry's image right away, even with null.
            this.iconView.setImageDrawable(item.icon);
            if (!item.placeholder) {
                this.job = BuildersKt.launch(IconDialogAdapter.this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IconLoadBlock(item, this, null));
            } else {
                // Starts fully transparent, then fades in over 200 ms.
                this.iconView.setAlpha(0.0f);
                Interpolators.alpha.fadeIn(this.iconView, 200L);
            }
        }
    }

    public final class DividerViewHolder extends BaseItemAdapter<ItemType>.BaseViewHolder<ItemType> {
        public DividerViewHolder(View view) {
            super(view);
        }

        /**
         * Dividers carry no data to bind.
         */
        @Override public void bind(@NonNull ItemType item) { }
    }
}
