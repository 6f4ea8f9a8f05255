/*
 * Adapts two targets to Choreographer frame callbacks by an integer kind. Kind 0 forwards the
 * frame to a CloseAppAnimationView. Any other kind drives an AnimationFrameScheduler's callback
 * list. Each callback gets one shared timestamp, and finished callbacks are nulled during the pass
 * and compacted afterwards. The scheduler's own frame callback is posted again while any callbacks
 * remain.
 */
package app.core;

import android.os.SystemClock;
import android.view.Choreographer;

import dralalio.launcher.ui.CloseAppAnimationView;

public final class FrameCallbackWrapper implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameCallbackWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (kind) {
            case 0:
                CloseAppAnimationView view = (CloseAppAnimationView) target;
                CloseAppAnimationView.Companion viewCompanion = CloseAppAnimationView.Companion;
                view.onAnimationFrame();
                return;
            default:
                AnimationFrameScheduler scheduler = (AnimationFrameScheduler) target;
                AnimationFrameScheduler.Companion schedulerCompanion = AnimationFrameScheduler.Companion;
                // Uses uptimeMillis instead of frameTimeNanos, so every callback in this pass sees
                // the same millisecond timestamp.
                long uptimeMillis = SystemClock.uptimeMillis();
                AnimationFrameScheduler.CallbackList callbackList = scheduler.callbackList;
                // Size is read once, so callbacks appended during the pass are not run until the
                // next frame.
                int size = callbackList.callbacks.size();
                int i = 0;
                while (i < size) {
                    AnimationFrameScheduler.AnimationCallback callback = callbackList.callbacks.get(i);
                    // A true return marks the callback finished; nulling it instead of removing
                    // keeps the loop's indices valid.
                    if (callback != null ? callback.doAnimationFrame(uptimeMillis) : false) {
                        callbackList.callbacks.set(i, null);
                        callbackList.hasNullEntries = true;
                    }
                    i++;
                }
                // Finished callbacks were only nulled out above; drop them now, back to front.
                if (callbackList.hasNullEntries) {
                    // Removing from the end leaves lower indices unchanged: for [a, null, b,
                    // null], index 3 then index 1 go, leaving [a, b].
                    for (int j = callbackList.callbacks.size() - 1; -1 < j; j--) {
                        Object entry = callbackList.callbacks.get(j);
                        if (entry == null) {
                            callbackList.callbacks.remove(j);
                        }
                    }
                    callbackList.hasNullEntries = false;
                }
                // Reposting only when callbacks remain lets the frame loop stop by itself once all
                // have finished.
                if (!scheduler.callbackList.callbacks.isEmpty()) {
                    ((Choreographer) scheduler.choreographer.getValue()).postFrameCallback(scheduler.frameCallback);
                    return;
                }
                return;
        }
    }
}
