package dralalio.launcher.util

/** A request to the backend failed: the base of the backend client's errors. */
open class ServerConnectionException @JvmOverloads constructor(cause: Throwable?, message: String? = null) :
    RuntimeException(message ?: cause?.toString(), cause)

/** The backend answered with a status outside 200-299. */
class HttpException(@JvmField val code: Int) : ServerConnectionException(null, "HTTP $code")

/** The backend's answer could not be read: no body, or a body that does not decode. */
class InvalidServerResponse @JvmOverloads constructor(cause: Throwable?, message: String? = null) :
    ServerConnectionException(cause, message)

/** The request could not be sent or its answer not received. */
class ServerCannotBeReachedException(cause: Throwable) : ServerConnectionException(cause)

/** This build has expired: the backend client sends nothing until the app is updated. */
class ClientIsOutdated : ServerConnectionException(null, "This version of the app is outdated")
