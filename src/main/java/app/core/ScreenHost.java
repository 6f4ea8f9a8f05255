/*
 * A lifecycle owner that also provides its Context and Activity for code that shows launcher
 * content.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * A screen that shows launcher content; its lifecycle bounds what it shows.
 */
public interface ScreenHost extends LifecycleOwner {
    Context getContext();

    Activity getActivity();
}
