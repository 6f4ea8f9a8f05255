/*
 * Abstract though it declares no abstract method, so it is used only through a subclass, and any
 * callback the subclass leaves alone stays a no-op.
 */
package app.core;

import android.view.animation.Animation;

/** An {@link Animation.AnimationListener} that does nothing, for listeners that want only some of its calls. */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
