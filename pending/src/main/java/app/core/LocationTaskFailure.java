package app.core;

import android.location.Location;

public final class LocationTaskFailure implements FailureListener {
    public final Continuation2<Location> task;

    @Override
    public final void onFailure(Exception it) {
        // A failure resumes the task with a null location instead of passing the exception on.
        this.task.resumeWith(null);
    }

    public LocationTaskFailure(Continuation2<? super Location> task) {
        this.task = (Continuation2<Location>) task;
    }
}
