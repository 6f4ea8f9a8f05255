/*
 * Performs a single SDK test: isRestricted is true on API 24 and above, and false on API 23,
 * whatever the device's boot state.
 */
package app.core;

import android.os.Build;

/**
 * Platform facts InstanceRegistry checks before it loads anything.
 */
public final class PlatformCheck {
    private PlatformCheck() {
    }

    /** From Android 7 (API 24) a device can be in direct boot, where only device-protected storage may be read. */
    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
