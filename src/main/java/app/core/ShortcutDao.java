/*
 * Reads of the Shortcut table come back as ShortcutRecord or as bare ids, and writes take
 * ShortcutEntity. replaceAll swaps only the rows of type 0 and leaves other types alone, whereas
 * clear empties the whole table.
 */
package app.core;

import dralalio.launcher.shortcut.ShortcutEntity;

import java.util.List;

/** Reads and writes the Shortcut table. */
public interface ShortcutDao {
    List<ShortcutEntity> getAll();

    /** The row with this id, or null. */
    ShortcutRecord findShortcut(int id);

    /** Ids of the rows of this type. */
    List<Integer> listIds(int type);

    /** Inserts a new row (id 0: the database picks it) and returns its id. */
    long insert(ShortcutEntity shortcut);

    void update(ShortcutEntity shortcut);

    /** In one transaction, deletes the rows of type 0 and inserts these. */
    void replaceAll(List<? extends ShortcutEntity> shortcuts);

    void clear();

    void deleteByIds(List<Integer> ids);
}
