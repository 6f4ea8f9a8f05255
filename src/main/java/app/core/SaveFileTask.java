/*
 * Writes a JSON object as UTF-8 text into the target's app-private file when called, replacing
 * earlier contents, and returns null. Holding the FileTarget's monitor keeps tasks that share a
 * target from writing at the same time.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class SaveFileTask implements Callable {
    public final FileStore owner;
    public final JSONObject payload;

    public SaveFileTask(FileStore fileStore, JSONObject jsonObject) {
        this.owner = fileStore;
        this.payload = jsonObject;
    }

    @Override
    public final Object call() throws IOException {
        FileStore fileStore = this.owner;
        JSONObject jsonObject = this.payload;
        FileTarget fileLock = fileStore.target;
        synchronized (fileLock) {
            FileOutputStream outputStream = fileLock.context.openFileOutput(
                    fileLock.fileName, Context.MODE_PRIVATE);
            try {
                outputStream.write(jsonObject.toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the file even when the write throws; the IOException
                // still reaches the caller.
                outputStream.close();
            }
        }
        return null;
    }
}
