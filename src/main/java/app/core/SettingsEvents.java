/*
 * Groups the event classes. The private constructor blocks instances, and Change keeps its new
 * state in one final field.
 */
package app.core;

/** The events of the settings screen (PrefsViewModel). */
public final class SettingsEvents {
    private SettingsEvents() {
    }

    /** The settings changed: {@code state} is the new state. */
    public static final class Change {
        public final ProfileState state;

        public Change(ProfileState state) {
            this.state = state;
        }
    }
}
