package app.core;

import android.content.res.Resources;

/** One group of the launcher's settings, made when the launcher starts (LauncherComponent). */
public final class ShortcutSettings {
    /** The density (dpi) shortcut icons are loaded at: the screen's. */
    public final int density = Resources.getSystem().getDisplayMetrics().densityDpi;
}
