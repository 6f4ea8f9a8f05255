/*
 * Tracks the device's user profiles and maps each to its serial number in both directions, loading
 * the maps at construction and again whenever a managed profile is added or removed. Reads and
 * rebuilds synchronize on the instance, and loadProfiles assigns fresh maps rather than editing
 * old ones. The own profile and its serial are fixed at construction and answered without locking.
 * It also snapshots quiet mode per profile and requests quiet mode for the other profiles, but
 * only when this app resolves as the home activity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.ArrayMap;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.util.EntityException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class ProfileManager implements UserProfiles, ProfileHub.ProfileListener {

    public final Context context;
    public final UserManager um;
    /**
     * Profile to serial; its keys are what getAllUsers returns. loadProfiles fills this and
     * cachedUserProfiles from the same loop, so they hold matching entries.
     */
    public ArrayMap<UserHandle, Long> userProfileSerialsMap;
    public LongSparseArray<UserHandle> cachedUserProfiles;
    public final PackageManager pm;
    public final UserHandle ownProfile;
    public final long userProfileSerial;

    public ProfileManager(Context context, ProfileHub hub) {
        this.context = context;
        this.um = ContextCompat.getSystemService(context, UserManager.class);
        this.pm = context.getPackageManager();
        this.ownProfile = android.os.Process.myUserHandle();
        this.userProfileSerial = um.getSerialNumberForUser(ownProfile);

        // Profiles are loaded before registering with the hub, so the maps are populated before
        // any broadcast can trigger a reload.
        loadProfiles();

        hub.listeners.add(this);
    }

    @Override
    public void onReceive(Intent intent, String action) {
        // Only these two actions trigger a reload; any other action is ignored.
        if ("android.intent.action.MANAGED_PROFILE_ADDED".equals(action)
                || "android.intent.action.MANAGED_PROFILE_REMOVED".equals(action)) {
            loadProfiles();
        }
    }

    @Override
    public void setQuietModeEnabled(boolean enabled) {
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);
        // Resolves the home intent with no flags; a null result or missing activity info leaves
        // defaultLauncher false, which shows the toast.
        ResolveInfo res = pm.resolveActivity(home, 0);
        boolean defaultLauncher = false;
        try {
            String res_pkg = res != null && res.activityInfo != null
                    ? res.activityInfo.packageName : null;
            // When the resolved activity exists, its package is compared with this app's; a
            // different home app's package gives false and the toast instead of any quiet mode
            // request.
            if (res_pkg != null || (res != null && res.activityInfo != null)) {
                String app_pkg = context.getPackageName();
                defaultLauncher = app_pkg.equals(res_pkg);
            }
        } catch (Exception t) {
            ErrorReporter.report(t, null);
            // If the check itself fails, assume this app is the default launcher.
            defaultLauncher = true;
        }
        if (!defaultLauncher) {
            Toast.makeText(context, R.string.error_shortcut_not_default, Toast.LENGTH_LONG).show();
        } else {
            for (UserHandle user : getAllUsers()) {
                // The own profile is skipped, and nothing is requested at all when the feature
                // flag is off.
                if (!user.equals(ownProfile) && FeatureFlags.canRequestQuietMode) {
                    um.requestQuietModeEnabled(enabled, user);
                }
            }
        }
    }

    @Override
    public UserHandle getUserForSerial(long serial) {
        // The own serial is answered from the final field without locking; any other serial is
        // looked up in the cache, giving null when unknown.
        boolean own = serial == userProfileSerial;
        UserHandle result;
        if (own) {
            result = ownProfile;
        } else {
            synchronized (this) {
                result = cachedUserProfiles.get(serial, null);
            }
        }
        return result;
    }

    @Override
    public long requireSerial(long serial) {
        // -1 is the value getUserProfileSerial returns for an unknown profile; any other value
        // passes through unchanged.
        if (serial == -1L) {
            throw new EntityException("serial number invalid", null);
        }
        return serial;
    }

    @Override
    public List<UserHandle> getAllUsers() {
        List<UserHandle> res;
        synchronized (this) {
            // Copies the keys under the lock so callers can iterate the result while loadProfiles
            // replaces the maps.
            res = new ArrayList<>(userProfileSerialsMap.keySet());
        }
        return res;
    }

    @Override
    public UserProfiles.QuietModeSource createQuietModeState() {
        synchronized (this) {
            // The snapshot's constructor calls getAllUsers, which locks the same monitor again;
            // Java monitors are reentrant, so this nests without blocking.
            return new QuietModeState();
        }
    }

    @Override
    public String getBadgedLabel(String label, UserHandle user) {
        // A null label becomes an empty string without a badge; a null user returns the label
        // unbadged.
        if (label == null) label = "";
        else if (user != null) {
            label = pm.getUserBadgedLabel(label, user).toString();
        }
        return label;
    }

    public final void loadProfiles() {
        synchronized (this) {
            // Fresh collections are assigned rather than cleared, so lists already copied by
            // getAllUsers are unaffected; a null profile list leaves both empty.
            cachedUserProfiles = new LongSparseArray<>(10);
            userProfileSerialsMap = new ArrayMap<>();
            List<UserHandle> profiles = um.getUserProfiles();
            if (profiles != null) {
                for (UserHandle user : profiles) {
                    long userSerial = um.getSerialNumberForUser(user);
                    cachedUserProfiles.put(userSerial, user);
                    userProfileSerialsMap.put(user, userSerial);
                }
            }
        }
    }

    @Override
    public long getUserProfileSerial(UserHandle userHandle) {
        // Checked first so the own profile needs no lock; equals returns false for a null
        // argument, which then falls to the -1 branch.
        if (ownProfile.equals(userHandle)) {
            return userProfileSerial;
        }
        if (userHandle == null) {
            return -1L;
        } else {
            long result = -1L;
            synchronized (this) {
                Long serial = userProfileSerialsMap.get(userHandle);
                if (serial != null) {
                    result = serial;
                }
            }
            return result;
        }
    }

    @Override
    public long requireUserProfileSerial(UserHandle userHandle) {
        long serial = getUserProfileSerial(userHandle);
        if (serial == -1L) {
            throw new EntityException("serial number invalid", null);
        }
        return serial;
    }

    @Override
    public UserHandle getOwnProfile() {
        return ownProfile;
    }

    @Override
    public long getOwnProfileSerial() {
        return userProfileSerial;
    }

    @Override
    public boolean isOwnProfile(UserHandle userHandle) {
        return ownProfile.equals(userHandle);
    }

    public final class QuietModeState implements UserProfiles.QuietModeSource {
        public final Map<UserHandle, Boolean> quietModes;

        public QuietModeState() {
            List<UserHandle> allUsers = ProfileManager.this.getAllUsers();
            Map<UserHandle, Boolean> quietModes;
            // With one profile or none the map stays empty, so isInQuietMode reports false for
            // every user.
            if (allUsers.size() > 1) {
                int capacity;
                // Capacity is sized from the user count but never below 16; for example 3 users
                // give a computed capacity under 16, so 16 is used.
                quietModes = new LinkedHashMap<>(
                        (capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allUsers, 10))) < 16 ? 16 : capacity
                );
                for (UserHandle user : allUsers) {
                    // Quiet mode is read once per profile at construction, so later changes need a
                    // new snapshot; without the query flag every profile is recorded as not quiet.
                    quietModes.put(
                            user,
                            FeatureFlags.canQueryQuietMode ?
                                    um.isQuietModeEnabled(user)
                                    : false
                    );
                }
            } else {
                quietModes = Collections.emptyMap();
            }
            this.quietModes = quietModes;
        }

        @Override
        public boolean isInQuietMode(UserHandle user) {
            Object value = quietModes.get(user);
            Boolean bool = (Boolean) value;
            // A profile absent from the snapshot counts as not in quiet mode.
            return bool != null ? bool : false;
        }
    }
}
