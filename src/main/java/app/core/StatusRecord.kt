package app.core

/** An item of the launcher's own that shows a status (key type 6); it is not stored. */
abstract class StatusRecord(
    user: PackageUser,
    key: EntryKey,
    label: String,
    title: TitleText,
    payload: Payload,
) : LauncherItem(user, key, label, label, 0, title, 0, payload)
