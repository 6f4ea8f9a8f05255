/*
 * Lets code outside androidx.room reach a RoomDatabase's package-private backing-field map,
 * because the class is declared in that package.
 */
package androidx.room;

import java.util.Map;

/**
 * Room keeps a database's backing-field map package-private; LauncherUtils' query and transaction dispatchers (copies
 * of room-ktx's) cache themselves in it, so this hands it out from inside the package.
 */
public final class RoomDatabaseAccess {
    private RoomDatabaseAccess() {
    }

    public static Map<String, Object> getBackingFieldMap(RoomDatabase database) {
        // Passes straight through to the package-private getter, adding no checks or locking.
        return database.getBackingFieldMap();
    }
}
