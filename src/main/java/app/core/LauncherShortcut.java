package app.core;

/** A shortcut an app publishes through LauncherApps (pinned, dynamic or from its manifest). */
public interface LauncherShortcut {
    /** The id the app gave the shortcut. */
    String getId();

    String getPackageName();
}
