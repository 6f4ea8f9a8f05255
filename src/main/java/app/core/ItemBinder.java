/*
 * Wraps another list item, the delegate, so it shows as a text row driven by a ListItem matcher
 * and an ExpandState key. Item and group ids come from the delegate, and its position is copied at
 * construction and kept in step afterwards. Views must be TextRowHolder instances: attaching binds
 * the row through the matcher, and a tap on the row's content view goes to the component's action
 * handler.
 */
package app.core;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemBinder extends BaseItem implements ActionItemEvent, ExpandableItem {
    public static final ItemBinder.Companion Companion = new ItemBinder.Companion((DefaultConstructorMarker) null);
    public final ItemHost delegate;
    public final ListItem matcher;
    public int position;
    public final int viewType;
    public final ExpandState key;

    /**
     * The view type is fixed at 5. Wrapping an ItemBinder inside another throws
     * IllegalStateException after the fields are set.
     */
    public ItemBinder(ItemHost delegate, ListItem matcher, int layoutId, int padding, ExpandState key,DefaultConstructorMarker marker) {
        super(4,layoutId,padding, delegate.getItemId(), delegate.getGroupId());
        this.delegate = delegate;
        this.matcher = matcher;
        this.key = key;
        this.viewType = 5;
        this.position = delegate.getPosition();
        if (!(delegate instanceof ItemBinder)) {
            return;
        }
        String str = "Check failed.";
        throw new IllegalStateException(str.toString());
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(int i) {
        // Writes through to the delegate first so both report the same position.
        this.delegate.setPosition(i);
        this.position = i;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    @Override
    public boolean accepts(int i, int i2) {
        // Only a second argument of 16 can match, and then the matcher decides from the key; the
        // first argument is ignored.
        if (i2 != 16) {
            return false;
        }
        return this.matcher.supports(this.key);
    }

    @Override
    public void bindView(LauncherComponent component, ItemHolder vh, View view) {
        // A holder of the wrong type is reported to Crashlytics with its adapter and layout
        // positions and otherwise ignored, not thrown.
        if (!(vh instanceof TextRowHolder)) {
            FirebaseCrashlytics.getInstance().recordException(new ClassCastException("Vh at AP:" + vh.getAdapterPosition() + "|LP:" + vh.getLayoutPosition() + " should be NPVh but is " + vh.getClass().getSimpleName()));
            return;
        }
        TextRowHolder npvh = (TextRowHolder) vh;
        // Only the content view goes to the action handler; any other view falls back to the base
        // behaviour.
        if (Intrinsics.areEqual(view, npvh.contentView)) {
            component.actionHandler.handle(item, this, npvh.contentView);
            return;
        } else {
            super.bindView(component, vh, view);
            return;
        }
    }

    @Override
    public void attachView(ItemHolder vh) {
        // The base attach runs before the matcher binds. Any other holder type throws
        // IllegalArgumentException.
        if (vh instanceof TextRowHolder) {
            super.attachView(vh);
            this.matcher.bind(item, (TextRowHolder) vh, true);
            return;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    @Override
    public ItemHost getDelegate() {
        return this.delegate;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
