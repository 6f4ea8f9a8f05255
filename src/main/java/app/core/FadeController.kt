/*
 * Clears any running animation first, then sets the view GONE only when hide is true; otherwise
 * its visibility stays as it was.
 */
package app.core

import android.view.View

/** The view a fade animation runs on ([AnimationEndListener]); [finish] ends the fade, hiding the view once it has played out. */
class FadeController(@JvmField val view: View) {
    fun finish(hide: Boolean) {
        view.clearAnimation()
        if (hide) view.visibility = View.GONE
    }
}
