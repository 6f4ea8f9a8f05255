/*
 * Parses one float from a Lottie JsonReader with FloatParser at scale 1. An IOException escapes
 * unchecked rather than wrapped, so callers need no throws clause.
 */
package app.core;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads Lottie JSON values the way lottie's own (package-private) JsonUtils does. */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    /** A number, or the first number of an array; a read error passes unchanged (IOException). */
    public static float readFloat(JsonReader reader) {
        try {
            return FloatParser.INSTANCE.parse(reader, 1f);
        } catch (IOException e) {
            // T is fixed to RuntimeException, so no throws clause is needed. Erasure makes the
            // cast in rethrow do nothing, so the original IOException itself propagates. Because
            // rethrow always throws, this outer throw is never reached.
            throw ReaderUtils.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
