package app.core

/** A widget in the launcher's list, stored as a row of the Widget table (key type 1). */
abstract class GroupRecord(
    user: ShortcutId,
    key: EntryKey,
    label: String,
    sortName: String,
    title: TitleText,
    rank: Int,
    payload: Payload,
) : LauncherItem(user, key, label, sortName, 0, title, rank, payload)
