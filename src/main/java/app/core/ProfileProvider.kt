/*
 * Each call to current gives a new RecordFactory built with the clock at that moment and this
 * UserSource.
 */
package app.core

/** Makes rows of the Shortcut table from the shortcuts the apps publish, stamped with the time of the call. */
class ProfileProvider(private val users: UserSource) {
    fun current() = RecordFactory(users, System.currentTimeMillis())
}
