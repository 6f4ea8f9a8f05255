/*
 * A single static int shared across the process; the class cannot be instantiated.
 */
package app.core;

/** Parcel writing state; WorkerTask reads it before writing and does nothing with it. */
public final class ParcelSupport {
    public static int state;

    private ParcelSupport() {
    }
}
