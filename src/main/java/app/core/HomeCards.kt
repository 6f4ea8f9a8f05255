/*
 * Keeps the offered cards keyed by fingerprint key and tells every listener after each offer.
 * cards() copies the map under its lock, then, outside the lock, keeps the entries whose provider
 * still handles the key and builds a result for each.
 */
package app.core

import android.content.Context

/** The cards offered to the home screen, each with the [ModelApi] that makes it; the home screen shows them. */
class HomeCards {
    /**
     * LinkedHashMap keeps first-offer order: offering a key again replaces its provider but leaves
     * the key in its original position.
     */
    val providers: MutableMap<FingerprintKey, ModelApi> = LinkedHashMap()

    /** Told of each offer, so that the home screen asks again which cards show. */
    val listeners: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

    /** Offers the card of [key], made by [provider]; offering it again replaces the provider. */
    fun register(key: FingerprintKey, provider: ModelApi) {
        synchronized(providers) { providers[key] = provider }
        // Listeners run after the lock is released; the copy-on-write list lets one be added
        // during this loop without a ConcurrentModificationException.
        listeners.forEach { it() }
    }

    /** The cards to show now: those offered whose provider still [ModelApi.handles] them, in the order offered. */
    fun cards(context: Context): List<FingerprintResult> =
        synchronized(providers) { providers.toList() }
            .filter { (key, provider) -> provider.handles(key) }
            .map { (key, provider) -> provider.computeFingerprint(key, FingerprintResult.Builder(context)) }
}
