/*
 * Holds one static helper that makes read-only snapshots of lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A read-only copy of the list: later changes of the list do not show in it. */
    public static <T> List<T> immutableCopy(List<T> list) {
        // Copying before wrapping is what detaches the result from later changes.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
