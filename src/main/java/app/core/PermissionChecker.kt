/*
 * Checking and asking are separate steps: call canRequestPermission before requestPermission,
 * which suspends until a result is known.
 */
package app.core

/** The app's runtime permissions, and asking the user for one. */
interface PermissionChecker {
    /**
     * True when the app already holds the named permission.
     */
    fun isGranted(permission: String): Boolean

    /** Whether the user can be asked now (an activity of the launcher is in front to ask from). */
    fun canRequestPermission(): Boolean

    /** Asks the user for the permission and returns whether it was granted. */
    suspend fun requestPermission(permission: String): Boolean
}
