/*
 * computeFingerprint is handed the builder to use, and handles tells which keys an implementation
 * covers.
 */
package app.core

/** Makes the home screen's card for a key it [handles]. */
interface ModelApi {
    fun computeFingerprint(key: FingerprintKey, builder: FingerprintResult.Builder): FingerprintResult

    fun handles(key: FingerprintKey): Boolean
}
