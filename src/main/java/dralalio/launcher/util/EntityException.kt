package dralalio.launcher.util

/** A stored entity is not valid (for example an unknown user serial number). */
class EntityException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
