package app.core;

import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Reads and writes the CustomIcon table. */
public interface CustomIconDao {
    /** Inserts a new row (id 0: the database picks it) and returns its id. */
    long insert(CustomIconEntity icon);

    /** Deletes the custom icons of the item with this type and id. */
    void delete(int itemType, int itemId);

    /** The row with this id, or null. */
    CustomIconEntity find(long id);

    /** The rows stored after this time (ms), oldest first. */
    List<CustomIconEntity> listSince(long timestamp);

    /** Deletes the icons taken from these (icon pack) packages; suspends while the database does it. */
    Object deleteByPackages(List<String> packageNames, Continuation<? super Unit> continuation);
}
