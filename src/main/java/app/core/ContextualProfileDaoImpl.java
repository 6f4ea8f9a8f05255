/*
 * Keeps the database it is given but defines no queries, since the interface it implements
 * declares none.
 */
package app.core;

import androidx.room.RoomDatabase;

/** The ContextualProfile table's DAO, in the form Room generates. */
public final class ContextualProfileDaoImpl implements ContextualProfileDao {
    private final RoomDatabase __db;

    public ContextualProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
