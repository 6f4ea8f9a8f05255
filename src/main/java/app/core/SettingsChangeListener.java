/*
 * A single-method interface, so callers can supply a lambda.
 */
package app.core;

/** Told each change of the settings (PrefsViewModel is one, and hands each change on to its delegate). */
public interface SettingsChangeListener {
    void onSettingsChanged(SettingsEvents.Change change);
}
