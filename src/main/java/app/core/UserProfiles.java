/*
 * Maps profiles to serial numbers and back, and reports quiet mode. For a profile there are two
 * lookups: getUserProfileSerial answers -1 when there is no serial, while requireUserProfileSerial
 * throws EntityException instead. requireSerial applies the same check to a serial already in
 * hand, with -1 as the shared sign of no profile.
 */
package app.core;

import android.os.UserHandle;

import java.util.List;

/** The device's user profiles (this user and its work profiles) by serial number, and their quiet mode. */
public interface UserProfiles {
    /** Asks for quiet mode on (or off) for every profile but this one; only the default launcher may. */
    void setQuietModeEnabled(boolean enabled);

    /** The profile with this serial number, or null. */
    UserHandle getUserForSerial(long serial);

    /** The serial number, unless it is -1 (no profile): then an EntityException. */
    long requireSerial(long serial);

    List<UserHandle> getAllUsers();

    /** Which profiles are in quiet mode now. */
    QuietModeSource createQuietModeState();

    /** The label with the profile's badge (the work profile's, for instance). */
    String getBadgedLabel(String label, UserHandle user);

    /** The profile's serial number, or -1 for null or an unknown profile. */
    long getUserProfileSerial(UserHandle userHandle);

    /** The profile's serial number; an EntityException for null or an unknown profile. */
    long requireUserProfileSerial(UserHandle userHandle);

    UserHandle getOwnProfile();

    long getOwnProfileSerial();

    boolean isOwnProfile(UserHandle userHandle);

    /**
     * The type createQuietModeState returns; each isInQuietMode call asks about one profile.
     */
    interface QuietModeSource {
        boolean isInQuietMode(UserHandle user);
    }
}
