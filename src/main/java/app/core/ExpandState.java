/*
 * Holds one expanded flag and the listeners to tell of message changes; the flag is public and
 * mutable, so callers such as ExpandController flip it directly, while isExpanded only reads it.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Which rows of the launcher's list are expanded; a key of the container (AppComponents). */
public final class ExpandState {
    /** Whether the rows show their items' notifications. */
    public boolean expanded;
    /** Told of the rows' messages: those of a package changed, or some may have run out. */
    public final List<UpdateListener> listeners = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Listener contract for rows: one update per changed package, with the choice to animate, and
     * one sweep for expired messages.
     */
    public interface UpdateListener {
        /** The messages of the package changed; animate tells whether its rows show it animated. */
        void queueItem(PackageUser filter, boolean animate);

        /** Rows whose messages have run out show themselves anew. */
        void expireTimedItems();
    }
}
