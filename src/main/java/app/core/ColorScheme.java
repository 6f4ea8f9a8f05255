/*
 * One method: given a reader at a value and a scale factor, it returns the parsed value as an
 * Object.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

/**
 * Lottie's ValueParser (package-private in lottie, so written here): reads one value of an animation file, scaled for
 * the screen. ColorUtils reads floats.
 */
public interface ColorScheme {
    Object scale(JsonReader reader, float f);
}
