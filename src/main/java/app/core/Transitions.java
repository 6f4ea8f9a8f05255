/*
 * Holds the four references it is built with in public final fields, which callers read directly;
 * none is checked for null here.
 */
package app.core;

/** What the home controller builds its all-apps page (AppDrawerPage) from, besides the home screen. */
public final class Transitions {
    public final AbstractScreen.Payload context;
    public final UserSource users;
    public final LauncherSettings settings;
    public final ModelCallbacks config;

    public Transitions(AbstractScreen.Payload context, UserSource users, LauncherSettings settings,
            ModelCallbacks config) {
        this.context = context;
        this.users = users;
        this.settings = settings;
        this.config = config;
    }
}
