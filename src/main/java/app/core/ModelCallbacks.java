/*
 * Holds one factory per status-item id in a HashMap; register fills the map, and createItem runs
 * the id's factory on every call without caching anything.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Key of a singleton in the container (RegisterHandlersAction). Makes the launcher's own status items (key type 6)
 * by id: each part of the launcher that shows one registers how it is made.
 */
public final class ModelCallbacks {
    private final Map<Integer, Function0<? extends LauncherItem>> statusItems = new HashMap<>();

    public void register(int id, Function0<? extends LauncherItem> factory) {
        // Registering an id a second time replaces its earlier factory.
        statusItems.put(id, factory);
    }

    /** A new status item of this id; an id nothing has registered is an IllegalArgumentException. */
    public LauncherItem createItem(int id) {
        Function0<? extends LauncherItem> factory = statusItems.get(id);
        if (factory == null) {
            // The message carries the id; for example, id 7 gives No status item 7.
            throw new IllegalArgumentException("No status item " + id);
        }
        return factory.invoke();
    }
}
