package app.core

import android.graphics.drawable.Drawable

/**
 * A section of the launcher's own rows, shown by an icon rather than a letter: [smallIcon] in the scroll bar, [icon]
 * over the rows. It sorts after the sections of the items.
 */
class SectionHeader(
    @JvmField val smallIcon: Drawable?,
    label: String,
    @JvmField val icon: Drawable? = null
) : TitleText(Int.MAX_VALUE, label)
