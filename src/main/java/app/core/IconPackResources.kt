/*
 * Finds an icon pack's drawables by name in that pack's own Resources; a missing name and a failed
 * load both give null instead of throwing.
 */
package app.core

import android.content.res.Resources
import android.graphics.drawable.Drawable

/** The resources of an installed icon pack app. */
data class IconPackResources(val resources: Resources, val packageName: String) {
    /** The pack's drawable of this name at [density] (0: the resources' own), or null when it has none. */
    fun getDrawable(name: String, density: Int = 0, theme: Resources.Theme? = null): Drawable? {
        // getIdentifier answers 0 when the package has no drawable of this name.
        val id = resources.getIdentifier(name, "drawable", packageName)
        if (id == 0) return null
        return try {
            resources.getDrawableForDensity(id, density, theme)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
