/*
 * Runs as a suspending button callback given a dialog, the pressed view and a continuation. invoke
 * makes a fresh instance holding that view and runs its body at once. The body asks
 * LauncherPrompts to open the link from that view, and it never suspends, so invoke returns Unit
 * directly rather than a suspension marker.
 */
package app.core;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/** The update dialog's positive button: opens the store page, or the download link when there is no store. */
public final class UpdateCallback extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final LauncherPrompts prompts;
    public Object view;

    public UpdateCallback(LauncherPrompts prompts, Continuation<? super UpdateCallback> continuation) {
        super(3, (Continuation) continuation);
        this.prompts = prompts;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // A new instance for each press, so the view is stored on it and the instance invoke was
        // called on keeps its own field unchanged.
        UpdateCallback callback = new UpdateCallback(prompts, (Continuation) continuation);
        callback.view = view;
        return callback.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows when the result passed in is a failure; invoke always passes Unit, so the body
        // goes on.
        ResultKt.throwOnFailure(result);
        LauncherPrompts.openDownloadLink(prompts, (View) view);
        return Unit.INSTANCE;
    }
}
