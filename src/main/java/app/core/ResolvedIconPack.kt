package app.core

import android.content.ComponentName

/**
 * The selected icon pack, loaded: its appfilter, its icons, and the appfilter both ways: app
 * package to drawable name, and drawable name to component.
 */
data class ResolvedIconPack(
    val config: IconPackConfig,
    val pack: IconPack,
    val packagesToResources: Map<String, String>,
    val resourcesToComponentName: Map<String, ComponentName>
)
