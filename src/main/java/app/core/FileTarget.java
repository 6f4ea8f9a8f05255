/*
 * Pairs a Context with a file name; both fields are final, so one target always names the same
 * file.
 */
package app.core;

import android.content.Context;

/**
 * A private app file, named within the context's files directory. Writers lock on it.
 */
public class FileTarget {
    public final Context context;
    public final String fileName;

    public FileTarget(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
