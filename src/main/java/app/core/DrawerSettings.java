package app.core;

/** One group of the launcher's settings, made when the launcher starts (LauncherComponent). */
public final class DrawerSettings {
}
