/*
 * Holds the shared state of a frame-driven animation loop: the callback list, a lazily fetched
 * Choreographer, and a single frame callback bound to this scheduler.
 */
package app.core

import android.view.Choreographer

/**
 * Runs animation callbacks once a display frame. FrameCallbackWrapper (any kind but 0) is its frame callback: each
 * frame it runs every callback once, drops the finished ones and posts itself again while any are left.
 */
class AnimationFrameScheduler {
    /** One animation; doAnimationFrame returns true once it has finished. */
    fun interface AnimationCallback {
        fun doAnimationFrame(frameTime: Long): Boolean
    }

    /** The callbacks; finished ones are set to null during a pass and hasNullEntries tells that some are. */
    class CallbackList {
        @JvmField
        val callbacks = ArrayList<AnimationCallback?>()

        @JvmField
        var hasNullEntries = false
    }

    @JvmField
    val callbackList = CallbackList()

    @JvmField
    val choreographer: Lazy<Choreographer> = lazy(LazyThreadSafetyMode.NONE) { Choreographer.getInstance() }

    @JvmField
    val frameCallback: Choreographer.FrameCallback = FrameCallbackWrapper(this, 1)

    companion object
}
