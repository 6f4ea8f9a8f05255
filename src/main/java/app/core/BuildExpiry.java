package app.core;

/**
 * The build-expiry part of LauncherPrompts.isUpdateRequired(), with its default length, for the container until
 * LauncherPrompts itself comes in: the build expires 180 days after its fixed reference time.
 */
public final class BuildExpiry implements InstallClock {
    @Override
    public boolean isUpdateRequired() {
        return System.currentTimeMillis() > 1660296958185L + 15552000000L;
    }
}
