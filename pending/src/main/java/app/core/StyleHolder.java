package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StyleHolder extends AbstractSerialCodec {
    /**
     * The database callback is neither stored nor used.
     */
    public StyleHolder(DatabaseCallback databaseCallback) {
        // The created flags are not kept.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
