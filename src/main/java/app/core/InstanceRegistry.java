/*
 * Keeps a process-wide map from name to InstanceRegistry, with every read and write done while
 * holding the lock on the class object. getInstance first checks a platform restriction, then
 * returns an entry already stored under the given name. Before building a new entry it relaxes the
 * StrictMode disk-read rule and restores the previous thread policy in a finally block.
 */
package app.core;

import android.content.Context;
import android.os.StrictMode;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class InstanceRegistry implements ValueSource {
    /**
     * ArrayMap is not thread-safe, so this shared map must only be touched inside synchronized
     * (InstanceRegistry.class).
     */
    public static final Map instances = new ArrayMap();

    @Override
    public final Object getValue(String key) {
        throw null;
    }

    public static void clearAll() {
        synchronized (InstanceRegistry.class) {
            Iterator it = ((ArrayMap) instances).values().iterator();
            if (it.hasNext()) {
                Objects.requireNonNull((InstanceRegistry) it.next());
                throw null;
            }
            ((SimpleArrayMap) instances).clear();
        }
    }

    public static InstanceRegistry getInstance(Context context, String name) {
        // The restriction check runs before the lock is taken, so it never blocks other callers.
        if (PlatformCheck.isRestricted()) {
            throw null;
        }
        synchronized (InstanceRegistry.class) {
            InstanceRegistry instanceRegistry = (InstanceRegistry) ((SimpleArrayMap) instances).get(name);
            if (instanceRegistry != null) {
                return instanceRegistry;
            }
            // allowThreadDiskReads returns the policy it replaced; the finally block reinstates it
            // even when the body throws.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }
}
