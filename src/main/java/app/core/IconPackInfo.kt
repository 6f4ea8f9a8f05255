package app.core

/**
 * An installed icon pack app: package, label and version code. [isRegularPack] is false for the
 * pack that Icon Pack Studio exports.
 */
data class IconPackInfo(
    val packageName: String,
    val label: String,
    val version: Long,
    val isRegularPack: Boolean
)
