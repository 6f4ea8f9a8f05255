/*
 * Base for items that may carry a position; items are ordered by position index, and toString
 * prints the class name and hex identity address.
 */
package app.core;

import kotlinx.coroutines.DebugStringsKt;

public abstract class OrderedItem {
    public abstract Position<?> getPosition();

    /**
     * False when either item has no position, so unpositioned items are never before anything.
     */
    public final boolean isBefore(OrderedItem other) {
        Position<?> pos = getPosition();
        if (pos == null) return false;
        Position<?> otherPosition = other.getPosition();
        if (otherPosition == null) return false;
        return pos.getIndex() < otherPosition.getIndex();
    }

    public abstract Object transform(Object receiver);

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this);
    }
}
