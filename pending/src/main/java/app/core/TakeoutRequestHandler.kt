package app.core

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse
import dralalio.launcher.util.ServerConnectionException
import kotlinx.serialization.SerializationException

class TakeoutRequestHandler(dependency: TakeoutBackend) {
    private val backend: TakeoutBackend = dependency

    suspend fun handle(result: WeatherController, view: View) {
        try {
            val link = (backend.requestTakeout() as TakeoutRequestOkResponse).link
            // The progress indicator is hidden in every branch before any dialog appears, so it
            // never stays visible behind a result.
            result.hideProgress()
            backend.dialogs.message { me ->
            	me.setMessageRes(R.string.analytics_request_data_successful_title)
            	me.showText(R.string.analytics_request_data_successful_summary)
            	me.showMessage(R.string.button_open_link, onClick = OpenLinkCallback(link))
            	me.setNegativeButton(R.string.button_cancel, null)
            }
        } catch (e: TakeoutBackend.RequestFailedException) {
            result.hideProgress()
            backend.dialogs.message { dialog ->
            	dialog.setMessageRes(R.string.analytics_request_data)
            	// Only the clock mismatch offers a fix the user can apply, so only it links to the
            	// clock settings.
            	when (e.response.status) {
            		RequestStatus.CLOCK_NOT_IN_SYNC -> {
            			dialog.showText(R.string.analytics_request_clock_not_in_sync)
            			dialog.showMessage(R.string.analytics_request_open_clock_settings, onClick = OpenClockSettingsAction)
            			dialog.setNegativeButton(R.string.button_cancel, null)
            		}
            		// An empty result is an expected outcome, so it is not logged, unlike the
            		// other statuses.
            		RequestStatus.NOTHING_TO_DO -> {
            			dialog.showText(R.string.analytics_request_data_nothing_processed)
            			dialog.showMessage(R.string.button_okay)
            		}
            		else -> {
            			ErrorLogger.log(e)
            			dialog.showText(R.string.error_unknown)
            			dialog.showMessage(R.string.button_okay)
            		}
            	}
            }
        } catch (e: SerializationException) {
            ErrorLogger.log(e)
            result.hideProgress()
            backend.dialogs.message { dialog ->
            	dialog.setMessageRes(R.string.analytics_request_data)
            	dialog.showText(R.string.error_unknown)
            	dialog.showMessage(R.string.button_okay)
            }
        } catch (e: ServerConnectionException) {
            ErrorLogger.log(e)
            result.hideProgress()
            // Connection failures use the shared analytics error display rather than a dialog
            // built here.
            backend.analytics.showError(backend.dialogs, result.context.getString(R.string.analytics_request_data))
        }
    }

}
