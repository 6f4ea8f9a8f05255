/*
 * Holds two WorkSource.add overloads, found by reflection once when the class loads.
 */
package app.core;

import android.os.WorkSource;

import java.lang.reflect.Method;

/** WorkSource's hidden add methods, looked up once; null where this Android has none. */
public final class WorkSourceReflection {
    public static final Method namedAddMethod = find(int.class, String.class);
    public static final Method uidAddMethod = find(int.class);

    /**
     * getMethod sees only public methods. Any lookup failure yields null instead of an exception,
     * so callers must check for null.
     */
    private static Method find(Class<?>... parameters) {
        try {
            return WorkSource.class.getMethod("add", parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
