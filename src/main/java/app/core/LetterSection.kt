/*
 * Derives a section title from the first non-space character of a label.
 */
package app.core

/** The alphabetical section of a label: its first letter upper-cased, or "#" when it starts with no letter. */
class LetterSection(label: String?) : TitleText(1, initialOf(label)) {
    private companion object {
        fun initialOf(label: String?): String {
            // Examples: "  zoo" gives "Z", while "42" and a blank or null label give "#".
            val first = label?.trim()?.firstOrNull()
            return if (first != null && first.isLetter()) first.uppercaseChar().toString() else "#"
        }
    }
}
