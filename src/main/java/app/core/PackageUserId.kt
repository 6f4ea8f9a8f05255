package app.core

/** A package for one user, the user given by its serial number. Compared by value. */
data class PackageUserId(val packageName: String, val serial: Long)
