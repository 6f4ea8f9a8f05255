/*
 * Each button action holds the controller and, when clicked, ignores the dialog and view and
 * forwards to signIn or cancel.
 */
package app.core

import android.view.View
import kotlin.coroutines.Continuation

/** Answers the forced sign-out prompt; the account step supplies it. */
interface SignOutController {
    /**
     * Called by the prompt's sign-in button.
     */
    fun signIn()

    fun cancel()
}

/** The prompt's sign-in button. */
class SignInClickAction(private val owner: SignOutController, completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) = owner.signIn()
}

/** The prompt's cancel button. */
class CancelClickAction(private val owner: SignOutController, completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) = owner.cancel()
}
