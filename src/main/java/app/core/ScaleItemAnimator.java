/*
 * RecyclerView animator that keeps the default add animation and also grows each added item from
 * startScale to full size over the add duration.
 */
package app.core;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Items of a sheet's list grow in from startScale as they appear. Bit 1 of defaultsMask means startScale was not
 * given (0.9).
 */
public class ScaleItemAnimator extends DefaultItemAnimator {
    public final float startScale;

    public ScaleItemAnimator(Context context, float startScale, int defaultsMask) {
        // The 2 bit of defaultsMask replaces the argument with 0.9: a mask of 2 gives 0.9, while a
        // mask of 0 keeps the passed startScale.
        this.startScale = (defaultsMask & 2) != 0 ? 0.9f : startScale;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        holder.itemView.setScaleX(startScale);
        holder.itemView.setScaleY(startScale);
        holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration());
        return pending;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        // Full scale is forced when the add ends, so a recycled view never keeps a shrunken size.
        item.itemView.setScaleX(1f);
        item.itemView.setScaleY(1f);
    }
}
