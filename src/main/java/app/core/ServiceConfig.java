/*
 * Holds the Context, ConfigListener and TaskLoader given at construction in public final fields,
 * adding no behaviour.
 */
package app.core;

import android.content.Context;

public final class ServiceConfig {

    public final Context context;
    public final ConfigListener listener;
    public final TaskLoader loader;

    public ServiceConfig(Context context, ConfigListener listener, TaskLoader loader) {
        this.context = context;
        this.listener = listener;
        this.loader = loader;
    }
}
