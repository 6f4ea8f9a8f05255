package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/** Asks the backend to validate a store purchase for this device; it answers a session token. */
@Serializable
class LoginRequest(
    @JvmField val productId: String,
    @JvmField val purchaseToken: String,
    @JvmField val deviceId: String,
    @JvmField val deviceToken: String,
)

/** The backend's answer to a [LoginRequest]: a session token (a JWT), or the error it met. */
@Serializable
class LoginResponse(
    @JvmField val error: String? = null,
    @JvmField val token: String? = null,
)
