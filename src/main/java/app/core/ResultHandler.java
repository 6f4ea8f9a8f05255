/*
 * Success listener for a Void task: every success just runs the wrapped action, and the empty
 * result is ignored.
 */
package app.core;

import com.google.android.gms.tasks.OnSuccessListener;

/** Runs its action once the cancellation it listens to has happened. */
public final class ResultHandler implements OnSuccessListener<Void> {
    public final Runnable action;

    public ResultHandler(Runnable action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Void unused) {
        action.run();
    }
}
