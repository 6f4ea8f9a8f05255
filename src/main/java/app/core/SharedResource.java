/*
 * Adds a plain public int count to RefCountedResource, with no accessors or bounds checks.
 */
package app.core;

/**
 * A RefCountedResource that counts its holders; it is referenced while refCount is at least one.
 */
public abstract class SharedResource extends RefCountedResource {
    public int refCount;
}
