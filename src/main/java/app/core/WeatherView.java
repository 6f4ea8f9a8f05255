package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The weather shown on the home screen. Only the type yet: the weather step gives it its content.
 */
public class WeatherView extends FrameLayout {
    public WeatherView(Context context) {
        super(context);
    }
}
