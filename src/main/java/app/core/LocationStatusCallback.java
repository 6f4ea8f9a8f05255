/*
 * Status and location come in one call, so an implementation checks the status before it uses the
 * location.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.common.api.Status;

/** Hears the answer to a one-shot location request: its status and, on success, the location. */
public abstract class LocationStatusCallback {
    public abstract void onLocationResult(Status status, Location location);
}
