/*
 * Holds the Android Handler that work is posted to, fixed at construction.
 */
package app.core;

import android.os.Handler;

/**
 * Runs work through an Android Handler; HandlerTaskCanceller removes posted runnables from it.
 */
public class HandlerDispatcher {
    /**
     * The import makes this android.os.Handler, not the package's own Handler key class.
     */
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
