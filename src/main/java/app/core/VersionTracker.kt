package app.core

/** The cards offered to the home screen, each with the [ModelApi] that makes it; the home screen shows them. */
class VersionTracker {
    val providers: MutableMap<FingerprintKey, ModelApi> = LinkedHashMap()

    /** Offers the card of [key], made by [provider]; offering it again replaces the provider. */
    fun register(key: FingerprintKey, provider: ModelApi) {
        synchronized(providers) { providers[key] = provider }
    }
}
