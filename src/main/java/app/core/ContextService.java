/*
 * Needs a context, a listener hub and a message sink to be built, yet stores none of them and
 * exposes nothing.
 */
package app.core;

import android.content.Context;

/** A service of the app that ContextServiceFactory builds from its 3 lookups; nothing asks it for more. */
public final class ContextService {
    public ContextService(Context context, ListenerHub listeners, MessageSink dialogs) {
    }
}
