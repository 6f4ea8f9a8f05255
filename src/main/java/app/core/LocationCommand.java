/*
 * Immutable value object whose seven final fields are set once by the constructor and read by
 * whichever service takes the command. The constructor checks nothing, so any reference field may
 * be null and operation may hold any int, not only the documented 1.
 */
package app.core;

import android.app.PendingIntent;
import android.os.IBinder;

/** A registration sent to the location service: operation 1 requests updates for the request and listener. */
public final class LocationCommand {
    public final int operation;
    public final RequestConfig request;
    public final IBinder listenerBinder;
    public final ListenerHolder holder;
    public final PendingIntent pendingIntent;
    public final CallbackDelegate callback;
    public final String listenerId;

    public LocationCommand(int operation, RequestConfig request, IBinder listenerBinder, ListenerHolder holder,
            PendingIntent pendingIntent, CallbackDelegate callback, String listenerId) {
        this.operation = operation;
        this.request = request;
        this.listenerBinder = listenerBinder;
        this.holder = holder;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.listenerId = listenerId;
    }
}
