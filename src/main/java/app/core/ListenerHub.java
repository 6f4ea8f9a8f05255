/*
 * Creates the lifecycle callbacks and UI events once per hub, and registers the callbacks with the
 * application as soon as the hub is built.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

/** Where parts of the launcher listen for the home activity's lifecycle. */
public final class ListenerHub {
    /**
     * Field initializers run before the constructor body, so callbacks already exists when it is
     * registered.
     */
    public final HomeActivityLifecycleCallbacks callbacks = new HomeActivityLifecycleCallbacks();
    /** Events for the launcher's views. */
    public final UiEvents uiEvents = new UiEvents();

    public ListenerHub(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    public UiEvents getUiEvents() {
        return uiEvents;
    }

    public HomeActivityLifecycleCallbacks getCallbacks() {
        return callbacks;
    }
}
