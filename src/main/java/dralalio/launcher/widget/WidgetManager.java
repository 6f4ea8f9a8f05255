package dralalio.launcher.widget;

/** The launcher's app widgets, looked up by its class in the container (LauncherComponent keeps it). */
public final class WidgetManager {
}
