package app.core;

/**
 * The base NumberParsingKt extends, as Kotlin's string-to-number facade part extends its JVM part; it adds no members.
 */
public class NumberParsingBase {
}
