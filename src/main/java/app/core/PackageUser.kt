/*
 * Pairs a package name with a user handle as a value key; the secondary constructor resolves the
 * handle from a serial through UserSource.
 */
package app.core

import android.os.UserHandle

/**
 * An app package for one user: whose an item is. Compared by value. The user is null when the database names a
 * user (by serial number) that no longer exists.
 */
data class PackageUser(@JvmField val packageName: String, @JvmField val user: UserHandle?) {
    constructor(users: UserSource, packageName: String, serial: Long) : this(packageName, users.getUserHandle(serial))
}
