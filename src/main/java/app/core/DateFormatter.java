/*
 * Gives services the device zone's offset for the current instant through a default method; a zone
 * one hour ahead of UTC gives 3600000 outside daylight saving.
 */
package app.core;

import java.util.TimeZone;

/** A service of the app, looked up by its class in the container. */
public interface DateFormatter {
    /** The offset of the device's time zone from UTC now, in ms. */
    default int getOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
