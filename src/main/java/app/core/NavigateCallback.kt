/*
 * invoke reads neither the dialog nor the view; it only calls navigate, which does not suspend.
 */
package app.core

import android.view.View
import kotlin.coroutines.Continuation

/** A dialog button that navigates through [navigator]. */
class NavigateCallback(private val navigator: Navigator, completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) = navigator.navigate()
}
