/*
 * Declares the App table's queries and writes; findId is the only method with a body, and it is
 * built on find.
 */
package app.core;

import dralalio.launcher.app.AppEntity;

import java.util.List;

/** Reads and writes the App table. */
public interface AppDao {
    /** The row of the activity packageName/className for the user with this serial, or null. */
    AppEntity find(String packageName, String className, long user);

    /** The id of the row of the activity packageName/className for the user with this serial, or null. */
    default Integer findId(String packageName, String className, long user) {
        AppEntity app = find(packageName, className, user);
        // A missing row gives null rather than 0, so callers can tell "no match" apart from a
        // row's id.
        return app == null ? null : app.id;
    }

    /** The row with this id, or null. */
    AppEntity findApp(int id);

    /** Inserts a new row (id 0: the database picks it) and returns its id. */
    long insert(AppEntity app);

    /** Every row, by id. */
    List<AppEntity> getAll();

    void insertAll(List<? extends AppEntity> apps);

    void update(AppEntity app);

    /**
     * Removes every row of the table.
     */
    void clear();

    void deleteByIds(List<Integer> ids);
}
