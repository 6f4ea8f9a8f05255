/*
 * Trims the text, then hands the rest to RecordFactory.normalize.
 */
package app.core

/** Search text as it is compared: trimmed, lower case, without accents ("Café " and "cafe" are one). */
class SearchTextUtils {
    fun normalize(text: String): String = RecordFactory.normalize(text.trim())
}
