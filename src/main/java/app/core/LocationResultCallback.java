/*
 * Turns a Play services Status and Location into a success or failure call on the holder's
 * listener, wrapping an unsuccessful status in an ApiException so the listener gets an exception
 * rather than a raw status.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class LocationResultCallback extends LocationStatusCallback {
   public final CallbackHolder callback;

   public LocationResultCallback(CallbackHolder callback) {
      this.callback = callback;
   }

   @Override
   public final void onLocationResult(Status status, Location location) {
      // The listener is read from the holder at call time, not when the callback is built.
      CallbackHolder holder = callback;
      if (status.isSuccess()) {
         holder.listener.onSuccess(location);
      } else {
         // On failure the location argument is ignored.
         ApiException e = new ApiException(status);
         holder.listener.onFailure(e);
      }
   }
}
