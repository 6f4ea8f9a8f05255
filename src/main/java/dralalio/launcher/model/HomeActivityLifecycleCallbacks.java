/*
 * Watches only HomeActivity among the activity lifecycle callbacks. A resume stores it in
 * resumedHome and calls onScreenChanged on every listener; a pause clears resumedHome and calls
 * onPause. The other callbacks do nothing.
 */
package dralalio.launcher.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.HomeScreenListener;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** Tells the listeners when the home activity comes to the front and when it leaves it. */
public final class HomeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Callers add and remove listeners directly, and listeners are called in the order they were
     * added.
     */
    public final List<HomeScreenListener> listeners = new ArrayList<>();
    /** The home activity while it is in the front, else null. */
    public Activity resumedHome;

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof HomeActivity) {
            resumedHome = activity;
            // Loops over a copy, so a listener that adds or removes listeners during its call
            // cannot cause a ConcurrentModificationException.
            for (HomeScreenListener listener : new ArrayList<>(listeners)) {
                listener.onScreenChanged();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof HomeActivity) {
            resumedHome = null;
            for (HomeScreenListener listener : new ArrayList<>(listeners)) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
