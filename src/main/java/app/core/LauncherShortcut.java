package app.core;

import android.os.UserHandle;

/** A shortcut an app publishes through LauncherApps (pinned, dynamic or from its manifest). */
public interface LauncherShortcut extends ShortcutEntry {
    /** The id the app gave the shortcut. */
    String getId();

    /** The user the shortcut belongs to. */
    UserHandle getUser();
}
