/*
 * Holds Keys, an ordered list of short names built from an array.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Builds key sets from short names (PropertyKeys).
 */
public final class KeyFactory {
    private KeyFactory() {
    }

    /** The short names a set of keys is built from, in the order given. */
    public static final class Keys {
        public final List<String> names;

        private Keys(String[] names) {
            // Cloning keeps later writes to the caller's array out of names.
            this.names = Arrays.asList(names.clone());
        }

        public static Keys of(String[] names) {
            return new Keys(names);
        }
    }
}
