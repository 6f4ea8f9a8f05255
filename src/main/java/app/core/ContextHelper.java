/*
 * Holds one Context in a public final field; the class is open to subclasses and has no behaviour
 * of its own.
 */
package app.core;

import android.content.Context;

/** Work done against one context (WorkerTask.newDelegate). */
public class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
