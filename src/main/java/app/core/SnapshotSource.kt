/*
 * Reads all three tables once, when constructed, and keeps the lists. Shortcuts and widgets are
 * sorted by ascending id, and apps keep the DAO's order.
 */
package app.core

import dralalio.launcher.app.AppEntity
import dralalio.launcher.savesystem.Database
import dralalio.launcher.shortcut.ShortcutEntity
import dralalio.launcher.widget.WidgetEntity

/** The stored rows the launcher model is built from: its apps, shortcuts and widgets, each by id. */
class SnapshotSource(database: Database) {
    val apps: List<AppEntity> = database.appDao().getAll()
    val shortcuts: List<ShortcutEntity> = database.shortcutDao().getAll().sortedBy { it.id }
    val groups: List<WidgetEntity> = database.widgetDao().getAll().sortedBy { it.id }

    /** The highest app id (0 with no apps). */
    val maxAppId: Int = apps.maxOfOrNull { it.id } ?: 0
}
