/*
 * Holds Key, a path of string parts built with of.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Holds keys made of one or more path parts (PreferenceKeys).
 */
public final class KeyStore {
    private KeyStore() {
    }

    /** A key given by its path parts, in order: of("nm", "v") is the key "v" under "nm". */
    public static final class Key {
        public final List<String> path;

        private Key(String[] path) {
            // Cloning keeps later writes to the caller's array out of path. of() with no arguments
            // gives an empty path.
            this.path = Arrays.asList(path.clone());
        }

        public static Key of(String... path) {
            return new Key(path);
        }
    }
}
