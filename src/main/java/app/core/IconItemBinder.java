/*
 * Fills one list row for an icon pack: invoke puts the pack's label on the row's text view and the
 * stored drawable on its image view. The first argument must be a BuilderDialog and the second a
 * View holding both ids, or the casts or setText fail.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IconItemBinder extends Lambda implements Function2 {
    public final IconPackInfo item;
    public final Drawable icon;

    @Override
    public Object invoke(Object obj, Object obj2) {
        BuilderDialog controller = (BuilderDialog) obj;
        View view = (View) obj2;
        AppCompatImageView appCompatImageView = view.findViewById(R.id.icon_image_view);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(item.getLabel());
        appCompatImageView.setImageDrawable(icon);
        // Always returns Unit.INSTANCE; the binding yields no data.
        return Unit.INSTANCE;
    }

    public IconItemBinder(IconPackInfo iconPackInfo, Drawable drawable) {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
        this.item = iconPackInfo;
        this.icon = drawable;
    }
}
