/*
 * Holds the RoomDatabase it is given and declares no queries, as PostDao declares none.
 */
package app.core;

import androidx.room.RoomDatabase;

/** The Post table's DAO, in the form Room generates. */
public final class PostDaoImpl implements PostDao {
    private final RoomDatabase __db;

    public PostDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
