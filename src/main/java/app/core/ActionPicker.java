/*
 * Chooses one ShortcutAction purely by its position in the list.
 */
package app.core;

import java.util.List;

import ninja.sesame.lib.bridge.v1.ShortcutAction;

/** Picks the action a tap on a Sesame shortcut runs: its first, the one Sesame lists as the main one. */
public final class ActionPicker {
    private ActionPicker() {
    }

    public static ShortcutAction pick(List<ShortcutAction> actions) {
        // An empty list throws IndexOutOfBoundsException, so callers need at least one action.
        return actions.get(0);
    }
}
