/*
 * Listens to the spin animator and swaps in the item's drawable once rotationY reaches 90 degrees,
 * where the view is edge on and the change can't be seen. It sets the shared swapped flag, which
 * RotationEndAction later reads and clears.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref;

/**
 * Half way through the first quarter turn of a spinning row's icon (when the image shows edge on), the image the row
 * loaded first (RotatingImageItem.drawable) takes its place once; swapped tells that it has.
 */
public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Ref.BooleanRef swapped;
    public final RotatingImageItem item;
    public final ImageView imageView;

    public RotationUpdateListener(Ref.BooleanRef swapped, RotatingImageItem item, ImageView imageView) {
        this.swapped = swapped;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Fires at most once per spin, because after swapped is set, later frames past 90 skip it.
        // A null drawable makes it keep checking on each frame.
        if (!swapped.element && imageView.getRotationY() >= 90f && item.drawable != null) {
            swapped.element = true;
            imageView.setImageDrawable(item.drawable);
        }
    }
}
