/*
 * Failure listener for a Play services task that resumes a waiting Kotlin continuation with a null
 * value instead of the exception, so the suspended caller gets no Location rather than an error.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.coroutines.Continuation;

public final class LocationTaskFailure implements OnFailureListener {
    public final Continuation<Location> task;

    @Override
    public final void onFailure(Exception it) {
        this.task.resumeWith(null);
    }

    public LocationTaskFailure(Continuation<? super Location> task) {
        this.task = (Continuation<Location>) task;
    }
}
