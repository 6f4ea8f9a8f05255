/*
 * Holds one FileTarget reference, fixed at construction.
 */
package app.core;

/**
 * Saves JSON to its target file (SaveFileTask).
 */
public class FileStore {
    public final FileTarget target;

    public FileStore(FileTarget target) {
        this.target = target;
    }
}
