package dralalio.launcher;

import android.app.Application;

/** The launcher's process: Android creates it before the first screen. */
public class LauncherApplication extends Application {
}
