/*
 * It has a single accessor, so readers see a range only through its start.
 */
package app.core;

/**
 * A range of positions; GeometryUtils.collectInRange reads its start.
 */
public interface NodeRange {
    int getStart();
}
