/*
 * Runs when an icon's spin ends. It clears the item's animation state and, if
 * RotationUpdateListener swapped the image mid-turn, puts the item's icon back. The swapped flag
 * is a BooleanRef shared with that listener.
 */
package app.core;

import android.widget.ImageView;

import kotlin.jvm.internal.Ref;

/** The spin of a row's icon has ended: the next bind may spin it again, and an icon swapped in gives way to the row's own. */
public final class RotationEndAction implements Runnable {
    public final RotatingImageItem item;
    public final Ref.BooleanRef swapped;
    public final ImageView imageView;
    public final int kind;

    public RotationEndAction(RotatingImageItem item, Ref.BooleanRef swapped, ImageView imageView, int kind) {
        this.item = item;
        this.swapped = swapped;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
        item.animating = false;
        item.animator = null;
        // Restoring needs both a swap and a non-null icon; otherwise the swapped-in image stays.
        if (swapped.element && item.getIcon() != null) {
            imageView.setImageDrawable(item.getIcon());
        }
        // The flag is reset so the next spin can swap again.
        swapped.element = false;
    }
}
