/*
 * Turns one run of an Animator into a suspending call that resumes when the animator reports its
 * end.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object AnimationAwaiter {
    /** Starts the animation and returns once it ended; cancelling the caller cancels the animation. */
    suspend fun await(animator: Animator) = suspendCancellableCoroutine { continuation ->
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // cancel also triggers onAnimationEnd, and the isActive check stops that call from
                // resuming a continuation that is already cancelled.
                if (continuation.isActive) continuation.resume(Unit)
            }
        })
        continuation.invokeOnCancellation { animator.cancel() }
        // The listener and the cancellation hook are in place before start, so even an animation
        // that ends at once still resumes the caller.
        animator.start()
    }
}
