package app.core

import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * Where a stored icon comes from. [name] and [extra] tell what it was chosen for (the app's
 * package and activity).
 */
sealed class IconSource {
    /** "" for the app's own icon, "~dots~" for the dots, else the icon pack's package. */
    abstract val key: String
}

/** The app's own icon. */
class DefaultIconSource(val name: String?, val extra: String?) : IconSource() {
    override val key: String get() = ""
}

/** An icon of the style [shapeName] names (the dots). */
class DotsIconSource(val name: String?, @JvmField val shapeName: String, val extra: String?) : IconSource() {
    override val key: String get() = shapeName
}

/** The drawable [resourceName] of an icon pack. */
class DrawableIconSource(
    val iconPack: IconPackResources,
    val resourceName: String,
    val name: String?,
    val extra: String?,
    private val theme: Resources.Theme?
) : IconSource() {
    override val key: String get() = iconPack.packageName

    fun getDrawable(): Drawable? = iconPack.getDrawable(resourceName, 0, theme)

    companion object {
        /** The source, or null when the pack has no drawable of that name. */
        fun create(
            iconPack: IconPackResources,
            resourceName: String,
            name: String?,
            extra: String?,
            theme: Resources.Theme?
        ): DrawableIconSource? =
            if (iconPack.resources.getIdentifier(resourceName, "drawable", iconPack.packageName) == 0) null
            else DrawableIconSource(iconPack, resourceName, name, extra, theme)
    }
}
