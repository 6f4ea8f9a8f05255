/*
 * Answers app icon lookups from an appfilter map. An activity's component is flattened into the
 * same ComponentInfo{...} form the map keys use, and the named drawable is read from the pack's
 * resources at the requested density.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

/**
 * An icon pack's appfilter: [packages] maps app components ("ComponentInfo{package/class}") to the
 * names of the pack's drawables for them.
 */
class IconPackConfig(val resources: IconPackResources, val packages: Map<String, String>) : IconShape {
    val packageName: String get() = resources.packageName

    /** The component an appfilter key names, or null when the key is malformed. */
    fun getComponentName(key: String): ComponentName? =
        ComponentName.unflattenFromString(key.removePrefix("ComponentInfo{").removeSuffix("}"))

    /**
     * Component a.b/a.b.Main is looked up under ComponentInfo{a.b/a.b.Main}; a missing key yields
     * null.
     */
    override fun getIconDrawable(context: Context, info: LauncherActivityInfo, density: Int, iconSize: Int): Drawable? =
        packages["ComponentInfo{${info.componentName.flattenToString()}}"]?.let { resources.getDrawable(it, density) }

    /** A pack reshapes no stored item's icon. */
    override fun applyShape(context: Context, target: IconTarget, icon: Drawable, iconSize: Int): Drawable? = null

    override fun isCircular(): Boolean = false
}
