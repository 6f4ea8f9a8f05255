/*
 * Chooses where locations come from: Play services when they are available, otherwise the
 * platform's location providers.
 */
package app.core;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class LocationUtils {
    /**
     * The location manager's provider to use: null where Google Play services gives the location, else the best
     * enabled provider (null too when none is).
     */
    public static String getProvider(Context context) {
        // Any result but SUCCESS, including one that asks for an update, falls through to the
        // platform manager.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return null;
        }
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // An empty Criteria sets no requirement, and true limits the choice to providers that are
        // enabled.
        return locationManager == null ? null : locationManager.getBestProvider(new Criteria(), true);
    }
}
