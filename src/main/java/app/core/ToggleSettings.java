/*
 * locked is set once by the constructor and cannot change afterwards.
 */
package app.core;

/** What a toggle row switches; a locked one stays on. */
public class ToggleSettings {
    public final boolean locked;

    public ToggleSettings(boolean locked) {
        this.locked = locked;
    }
}
