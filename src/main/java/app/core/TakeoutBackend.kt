/*
 * Sends a takeout request stamped with the instance id and device time, waits for the reply on the
 * IO dispatcher, and turns anything but an OK reply with a link into RequestFailedException.
 */
package app.core

import dralalio.launcher.backend.model.common.TakeoutRequest
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse
import dralalio.launcher.backend.model.common.TakeoutResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Request my data": asks the backend, through [analytics] (the app's backend client), for a link to the analytics
 * data collected under this app instance. [dialogs] shows the outcome.
 */
class TakeoutBackend(
    @JvmField val analytics: DataStore,
    @JvmField val dialogs: MessageSink,
    private val logger: AnalyticsLogger,
) : TakeoutService {

    /** The backend answered, but not with a link: [response] says why. */
    class RequestFailedException(val response: TakeoutResponse) : Exception("Takeout request failed: ${response.status}")

    /** The link to the data; throws [RequestFailedException], or the backend client's errors. */
    suspend fun requestTakeout(): Any {
        /**
         * The device's own time goes with the request, so a device clock far from the backend's
         * can end as CLOCK_NOT_IN_SYNC.
         */
        val request = TakeoutRequest(logger.fetchInstanceId(), System.currentTimeMillis())
        /**
         * Only the call itself runs on Dispatchers.IO; the caller resumes on its own dispatcher
         * with the response.
         */
        val response = withContext(Dispatchers.IO) {
            analytics.requestWith(URL, request, TakeoutRequest.serializer(), TakeoutResponse.serializer(), null, null, false)
        }
        val link = response.link
        /**
         * OK without a link also throws, so success always carries a non-null link; NOTHING_TO_DO,
         * for example, arrives as the exception's response.
         */
        if (response.status != RequestStatus.OK || link == null) throw RequestFailedException(response)
        return TakeoutRequestOkResponse(link)
    }

    companion object {
        const val URL = "https://app-backend.example/api/takeout"
    }
}

/** How a takeout request went. */
enum class RequestStatus {
    OK,

    /** The device's clock is too far from the backend's for the request to be trusted. */
    CLOCK_NOT_IN_SYNC,

    /** Nothing was collected under this app instance. */
    NOTHING_TO_DO,

    FAILED,
}
