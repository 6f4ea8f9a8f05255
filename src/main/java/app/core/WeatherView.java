/*
 * A FrameLayout holding one TextView, built in code. show sets the text, makes the frame visible
 * and, when animated, fades in only the text.
 */
package app.core;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The weather shown on the home screen: the place it is for. */
public class WeatherView extends FrameLayout {
    private final TextView placeView;

    public WeatherView(Context context) {
        super(context);
        placeView = new TextView(context);
        addView(placeView);
        // Hidden until a place is shown.
        setVisibility(GONE);
    }

    /** Shows the place; animated, it fades in. */
    public void show(CharSequence place, boolean animated) {
        placeView.setText(place);
        setVisibility(VISIBLE);
        if (animated) {
            // Alpha is reset to 0 first, so the fade starts from invisible even on a repeated
            // show. Without animation, alpha stays as it was.
            placeView.setAlpha(0f);
            placeView.animate().alpha(1f).setDuration(300);
        }
    }
}
