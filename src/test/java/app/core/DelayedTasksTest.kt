/*
 * Checks that the delayed refresh and text hiding act only after their wait and not when
 * cancelled. It also checks that a fade's listener makes its view opaque at the start and gone at
 * the end.
 */
package app.core

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DelayedTasksTest {
    @Test
    fun refreshAndHideRunAfterTheirWaitAndNeverWhenCancelledDuringIt() = runBlocking {
        var refreshes = 0
        val task = DelayedRefreshTask { refreshes++ }
        // Cancelled after 100 ms, the run never refreshes, so its wait is longer than that; run to
        // the end it refreshes once.
        launch { task.run() }.apply { delay(100); cancel() }.join()
        assertEquals(0, refreshes)
        task.run()
        assertEquals(1, refreshes)

        val text = TextView(RuntimeEnvironment.getApplication())
        val hider = DelayedTextHider(text)
        launch { hider.hide() }.apply { delay(100); cancel() }.join()
        assertEquals(View.VISIBLE, text.visibility)
        hider.hide()
        assertEquals(View.INVISIBLE, text.visibility)
    }

    @Test
    fun aFadeShowsItsViewOpaqueWhileItRunsAndHidesItAtItsEnd() {
        val view = View(RuntimeEnvironment.getApplication()).apply { alpha = 0.3f }
        // The start sets alpha to 1 whatever it was before, here 0.3.
        val listener = AnimationEndListener(FadeController(view))
        val fade = android.view.animation.AlphaAnimation(1f, 0f)
        listener.onAnimationStart(fade)
        assertEquals(1f, view.alpha)
        listener.onAnimationEnd(fade)
        assertEquals(View.GONE, view.visibility)
    }
}
