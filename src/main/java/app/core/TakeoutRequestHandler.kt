/*
 * Handles the user's request for a takeout of their data, started from a dialog that shows
 * progress. It asks the backend for the takeout, hides that progress and then shows a dialog with
 * the outcome. As a suspending function type it can be passed wherever a handler for a
 * BuilderDialog and a View is expected, and invoke only forwards to handle.
 */
package app.core

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse
import dralalio.launcher.util.ServerConnectionException
import kotlinx.serialization.SerializationException
import kotlin.coroutines.Continuation

class TakeoutRequestHandler(dependency: TakeoutBackend, completion: Continuation<*>? = null) : suspend (BuilderDialog, View) -> Unit {
    private val backend: TakeoutBackend = dependency

    override suspend fun invoke(result: BuilderDialog, view: View) = handle(result, view)

    suspend fun handle(result: BuilderDialog, view: View) {
        try {
            val link = (backend.requestTakeout() as TakeoutRequestOkResponse).link
            result.hideProgress()
            // On success the positive button opens the returned link through OpenLinkCallback, and
            // cancel only closes the dialog.
            backend.dialogs.message { me ->
            	me.setTitle(R.string.analytics_request_data_successful_title)
            	me.setMessageRes(R.string.analytics_request_data_successful_summary)
            	me.setPositiveButton(R.string.button_open_link, onPressed = OpenLinkCallback(link))
            	me.setNegativeButton(R.string.button_cancel, null)
            }
        } catch (e: TakeoutBackend.RequestFailedException) {
            // Each handled outcome hides the progress first, so the progress indicator does not
            // stay behind the result dialog.
            result.hideProgress()
            backend.dialogs.message { dialog ->
            	dialog.setTitle(R.string.analytics_request_data)
            	// The failure status picks the message. An out-of-sync clock offers the clock
            	// settings, nothing to do is only informational, and any other status is reported
            	// as an unknown error.
            	when (e.response.status) {
            		RequestStatus.CLOCK_NOT_IN_SYNC -> {
            			dialog.setMessageRes(R.string.analytics_request_clock_not_in_sync)
            			dialog.setPositiveButton(R.string.analytics_request_open_clock_settings, onPressed = OpenClockSettingsAction)
            			dialog.setNegativeButton(R.string.button_cancel, null)
            		}
            		RequestStatus.NOTHING_TO_DO -> {
            			dialog.setMessageRes(R.string.analytics_request_data_nothing_processed)
            			dialog.setPositiveButton(R.string.button_okay)
            		}
            		else -> {
            			ErrorReporter.report(e)
            			dialog.setMessageRes(R.string.error_unknown)
            			dialog.setPositiveButton(R.string.button_okay)
            		}
            	}
            }
        } catch (e: SerializationException) {
            // A response that cannot be deserialized is reported and shown as the generic unknown
            // error.
            ErrorReporter.report(e)
            result.hideProgress()
            backend.dialogs.message { dialog ->
            	dialog.setTitle(R.string.analytics_request_data)
            	dialog.setMessageRes(R.string.error_unknown)
            	dialog.setPositiveButton(R.string.button_okay)
            }
        } catch (e: ServerConnectionException) {
            // Connection failures are reported too, then shown through the analytics helper with
            // the request title instead of a dialog built here.
            ErrorReporter.report(e)
            result.hideProgress()
            backend.analytics.showMessage(backend.dialogs, result.context.getString(R.string.analytics_request_data))
        }
    }

}
