package app.core;

import android.app.Application;
import android.content.Context;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

/** Where parts of the launcher listen for the home activity's lifecycle. */
public final class ListenerHub {
    public final HomeActivityLifecycleCallbacks callbacks = new HomeActivityLifecycleCallbacks();

    public ListenerHub(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    public HomeActivityLifecycleCallbacks getCallbacks() {
        return callbacks;
    }
}
