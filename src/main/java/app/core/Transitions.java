package app.core;

/** What the home controller builds its all-apps page (AppDrawerPage) from, besides the home screen. */
public final class Transitions {
    public final AbstractScreen.Payload context;
    public final UserSource prefs;
    public final LauncherSettings settings;
    public final ModelCallbacks config;

    public Transitions(AbstractScreen.Payload context, UserSource prefs, LauncherSettings settings,
            ModelCallbacks config) {
        this.context = context;
        this.prefs = prefs;
        this.settings = settings;
        this.config = config;
    }
}
