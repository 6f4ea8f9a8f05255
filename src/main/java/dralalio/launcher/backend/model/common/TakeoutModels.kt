package dralalio.launcher.backend.model.common

import app.core.RequestStatus
import kotlinx.serialization.Serializable

/** Asks the backend for the analytics data collected under this app instance ("request my data"). */
@Serializable
class TakeoutRequest(val appInstanceId: String, val clientTime: Long)

/** What the backend answers a [TakeoutRequest]: how it went, and on success the link to the data. */
@Serializable
class TakeoutResponse(val status: RequestStatus, val link: String? = null)

/** A takeout request that succeeded: the data can be fetched at [link]. */
class TakeoutRequestOkResponse(val link: String)
