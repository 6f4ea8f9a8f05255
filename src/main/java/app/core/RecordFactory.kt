/*
 * Builds App and Shortcut rows from what LauncherApps reports, with every row stamped with the
 * single time now given at construction. Both builders ask UserSource for the user's serial and
 * use normalize for the searchable label. fromActivity fills an AppEntity, an ItemRef for new
 * rows. toEntry fills a ShortcutEntity and can encode the shortcut's icon as PNG bytes.
 */
package app.core

import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import dralalio.launcher.app.AppEntity
import dralalio.launcher.shortcut.ShortcutEntity
import java.io.ByteArrayOutputStream
import java.text.Normalizer

/** Makes new rows of the App and Shortcut tables from what the system lists, stamped with the time [now]. */
class RecordFactory(private val users: UserSource, private val now: Long) {
    /**
     * A row of the activity with this id: with [isNew], a new row (inserted, marked added to the database now), else the
     * stored row of that id written again.
     */
    fun fromActivity(info: LauncherActivityInfo, id: Int, isNew: Boolean): AppEntity = (if (isNew) ItemRef() else AppEntity()).apply {
        this.id = id
        packageName = info.componentName.packageName
        className = info.componentName.className
        user = users.getSerial(info.user)
        // A null label becomes an empty string, so normalize never gets null. Outer whitespace is
        // trimmed first.
        label = info.label?.toString()?.trim() ?: ""
        normalizedLabel = normalize(label)
        installDate = info.firstInstallTime
        // Only a new row gets now. For an existing id, addedToDbDate is left as the freshly built
        // entity has it.
        if (isNew) addedToDbDate = now
        // The icon starts as a zero-length array, not null.
        icon = ByteArray(0)
    }

    /** A row (type 0, launched through LauncherApps) of the app's [shortcut], hidden unless pinned; with [withIcon], its icon too. */
    fun toEntry(shortcut: LauncherShortcut, withIcon: Boolean): ShortcutEntity = ShortcutEntity().apply {
        packageName = shortcut.getPackageName()
        // A shortcut without an activity leaves className null.
        className = shortcut.activity?.className
        user = users.getSerial(shortcut.getUser())
        shortcutId = shortcut.getId()
        launchIntents = ""
        // Categories are stored one per line: {a, b} becomes a, newline, b. Null categories give
        // an empty string.
        categories = shortcut.categories?.joinToString("\n") ?: ""
        label = shortcut.label
        normalizedLabel = normalize(label)
        longLabel = shortcut.longLabel?.toString()
        timeStamp = now
        type = 0
        // One the app publishes that is not pinned is stored hidden (flag 0x200), as one no longer pinned is.
        if (!shortcut.isPinned) flags = 0x200
        if (withIcon) {
            // getIcon(0)'s drawable is drawn into a bitmap and compressed to PNG, which is
            // lossless, so the quality of 100 has no effect. When there is no drawable, icon stays
            // null.
            icon = shortcut.getIcon(0)?.let { drawable ->
                ByteArrayOutputStream().also { drawable.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            }
            // Bit 2 is OR-ed in only when an icon was encoded. For an unpinned shortcut with an
            // icon, 0x200 or 2 gives 0x202.
            if (icon != null) flags = flags or 2
        }
    }

    /**
     * NFD splits an accented letter into its base letter and combining marks (\p{Mn}). The regex
     * drops those marks and the result is lowercased, so Éclair becomes eclair.
     */
    companion object {
        /** The label as lists sort and search it: lower case, without accents. */
        fun normalize(label: String): String =
            Normalizer.normalize(label, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()
    }
}
