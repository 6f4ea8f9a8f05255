/*
 * Implements SerialCodecDao with no members of its own; the constructor receives a Room database
 * but does not store it.
 */
package app.core;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StyleHolder implements SerialCodecDao {
    public StyleHolder(RoomDatabase databaseCallback) {
        // The created flags are not kept.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
