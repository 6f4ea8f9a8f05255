/*
 * Exposes only a long index; the type parameter T appears in no member.
 */
package app.core;

/**
 * Where an operation stands in the global order; OrderedItem.isBefore compares two indices.
 */
public interface Position<T> {
    long getIndex();
}
