/*
 * The field is public and final, so the wrapped view never changes after construction.
 */
package app.core;

import android.view.View;

/**
 * Keeps the view it wraps (ListViewHolder keeps the same view typed as a ListView).
 */
public class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
