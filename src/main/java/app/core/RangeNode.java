/*
 * Answers whether a position is in range at a depth; moveTo and restrictTo each give back a node
 * to continue from.
 */
package app.core;

/**
 * A node that GeometryUtils.collectInRange asks whether a position is in range at a depth, and moves and restricts.
 */
public interface RangeNode {
    boolean isInRange(int position, int depth);

    RangeNode moveTo(int position);

    RangeNode restrictTo(NodeRange range);
}
