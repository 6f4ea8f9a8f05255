/*
 * Builds a new Shortcut row with id 0, because the real id is known only after the insert;
 * assignId then writes that id into the inherited field.
 */
package app.core;

/** A new row of the Shortcut table: the model inserts it (LauncherModel saveShortcut) and then learns its id. */
public class ShortcutGroupRef extends ShortcutRecord {
    public ShortcutGroupRef(String packageName, String className, long user, String shortcutId, String launchIntents,
                            String label, String normalizedLabel, int flags, int type, int rank, Long customIconId) {
        super(0, packageName, className, user, shortcutId, launchIntents, label, normalizedLabel, flags, type, rank,
                customIconId);
    }

    public void assignId(int id) {
        this.id = id;
    }
}
