/*
 * Turns shortcut entities into ShortcutItems that share one payload and one manager reference.
 */
package app.core

import dralalio.launcher.shortcut.ShortcutEntity

/** Makes the stored shortcut items of the launcher model from their rows. */
class ItemFactory(private val payload: LauncherItem.Payload, private val managerRef: ManagerRef) {
    /**
     * A row that is already a ShortcutRow is used as it is; any other entity is copied field by
     * field into a new ShortcutRecord.
     */
    fun create(row: ShortcutEntity): ShortcutItem =
        ShortcutItem(row as? ShortcutRow ?: row.toRecord(), payload, managerRef)

    private fun ShortcutEntity.toRecord() = ShortcutRecord(id, packageName, className, user, shortcutId, launchIntents,
        label, normalizedLabel, flags, type, rank, customIconId)
}
