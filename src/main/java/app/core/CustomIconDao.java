package app.core;

import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;

/** Reads and writes the CustomIcon table. */
public interface CustomIconDao {
    /** Inserts a new row (id 0: the database picks it) and returns its id. */
    long insert(CustomIconEntity icon);

    /** Deletes the custom icons of the item with this type and id. */
    void delete(int itemType, int itemId);
}
