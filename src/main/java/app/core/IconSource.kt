/*
 * Describes where a stored custom icon came from, as one of three kinds: the app's own icon, a
 * named style, or an icon pack's drawable. Each kind reports what a custom icon row keeps: key as
 * the source, sourceId as the drawable name and sourceExtra as the activity. Pack sources also
 * carry how well the pack's entry matched.
 */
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

    /** What a custom icon row keeps of the source: its [key] (CustomIcon.source_ippn). */
    fun sourceType(): String = key

    /** The pack's drawable name (CustomIcon.icon_resource_name); null for the other sources. */
    open fun sourceId(): String? = null

    /** The activity the icon was chosen for (CustomIcon.icon_class_name). */
    abstract fun sourceExtra(): String?
}

/** An icon taken from an icon pack, and how well the pack's entry matched the item it was chosen for. */
interface IconPackIconSource {
    val iconPackPackage: String
    val matchInfo: MatchInfo?
}

/** How an icon pack entry was matched to an app: exactly (its component) or by name, [distance] edits apart. */
class MatchInfo(val distance: Int, val isExact: Boolean)

/** The app's own icon. */
class DefaultIconSource(val name: String?, val extra: String?) : IconSource() {
    /**
     * Always empty, so it is stored as the app's own icon.
     */
    override val key: String get() = ""

    override fun sourceExtra(): String? = extra
}

/** An icon of the style [shapeName] names (the dots). */
class DotsIconSource(val name: String?, @JvmField val shapeName: String, val extra: String?) : IconSource() {
    /**
     * Whatever style name is given becomes the stored source.
     */
    override val key: String get() = shapeName

    override fun sourceExtra(): String? = extra
}

/** The drawable [resourceName] of an icon pack. */
class DrawableIconSource(
    val iconPack: IconPackResources,
    val resourceName: String,
    val name: String?,
    val extra: String?,
    private val theme: Resources.Theme?,
    override val matchInfo: MatchInfo? = null
) : IconSource(), IconPackIconSource {
    override val key: String get() = iconPack.packageName

    /**
     * Same value as key, exposed under the IconPackIconSource name.
     */
    override val iconPackPackage: String get() = iconPack.packageName

    override fun sourceId(): String = resourceName

    override fun sourceExtra(): String? = extra

    /**
     * Density 0 takes the pack resources' own density. The result is null when the drawable is
     * gone or fails to load.
     */
    fun getDrawable(): Drawable? = iconPack.getDrawable(resourceName, 0, theme)

    /**
     * create checks the identifier up front, so it never returns a source whose drawable the pack
     * lacks at that moment; matchInfo is left null.
     */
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
