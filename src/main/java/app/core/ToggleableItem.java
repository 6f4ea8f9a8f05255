/*
 * syncChecked is handed the row's ToggleItemHolder, whose switchView it sets directly.
 */
package app.core;

/** A row with a switch: its settings, its state flipped in place, and its switch set anew without a rebind. */
public interface ToggleableItem {
    ToggleSettings getSettings();

    void toggle();

    void syncChecked(ToggleItemHolder holder);
}
