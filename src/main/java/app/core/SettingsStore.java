/*
 * Holds the screen payload in one final field that the constructor sets once.
 */
package app.core;

/** What the home controller builds its start screen (ScreenState) from. */
public final class SettingsStore {
    public final AbstractScreen.Payload context;

    public SettingsStore(AbstractScreen.Payload context) {
        this.context = context;
    }
}
