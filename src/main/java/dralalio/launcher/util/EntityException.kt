package dralalio.launcher.util

/** A stored entity that cannot be used as it is (a user serial number that names no user, for instance). */
class EntityException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
