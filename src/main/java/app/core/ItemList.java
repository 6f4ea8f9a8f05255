/*
 * Adapts an indexed source to java.util.List: size() returns getSize(), and remove(index) only
 * returns getItem(index). Subclasses supply both plus AbstractList's get.
 */
package app.core;

import java.util.AbstractList;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class ItemList<E> extends AbstractList<E> implements KMutableList {
    @Override // java.util.AbstractList
    public final E remove(int index) {
        return getItem(index);
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return getSize();
    }

    public abstract E getItem(int i);

    public abstract int getSize();
}
