/*
 * Pairs an item's id with its type and gives value equality, a hash and a packed int form, all
 * resting on the two final fields alone.
 */
package app.core;

/** Key of a launcher item: its id within its type (0 app, 1 widget, 2 shortcut, ...). Compared by value. */
public final class EntryKey {
    public final int id;
    public final int type;

    public EntryKey(int id, int type) {
        this.id = id;
        this.type = type;
    }

    /** The key packed in one int: the type in the top byte, the id in the low 24 bits. */
    public int uniqueId() {
        // For example, type 2 and id 5 pack to 0x02000005, so the type can be read back by
        // shifting right 24 bits.
        return (type << 24) | id;
    }

    public int contentHash() {
        // For example, id 5 and type 2 give 157; equal keys always get equal hashes.
        return id * 31 + type;
    }

    @Override
    public int hashCode() {
        return contentHash();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntryKey)) {
            return false;
        }
        EntryKey key = (EntryKey) obj;
        return id == key.id && type == key.type;
    }

    @Override
    public String toString() {
        return "EntryKey(id=" + id + ", type=" + type + ")";
    }
}
