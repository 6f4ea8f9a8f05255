/*
 * Deletes only: all Feed rows, the rows of one item (type then id), or the rows of one feed (id
 * then type).
 */
package app.core;

/** Reads and writes the Feed table (the placement of items in the launcher's lists). */
public interface FeedDao {
    void clear();

    /** Deletes the placements of the item with this type and id. */
    void delete(int itemType, int itemId);

    /** Deletes the feed with this id and type (the rows of all its indices). */
    void remove(int id, int type);
}
