/*
 * Receives the row's index, the state asked for and that row's settings.
 */
package app.core;

/** Told when the row at a position asks for its switch to be set to a state. */
public interface ToggleListener {
    void onToggle(int index, boolean checked, ToggleSettings settings);
}
