package app.core

/** A card the home screen may show, each made by the [ModelApi] registered for it with [VersionTracker]. */
enum class FingerprintKey {
    CHANNEL_VERSION,
}
