package app.core

import java.text.Normalizer
import java.util.Locale

/** Search text as it is compared: trimmed, lower case, without accents ("Café " and "cafe" are one). */
class SearchTextUtils {
    fun normalize(text: String): String =
        Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replace(MARKS, "").lowercase(Locale.ROOT)

    private companion object {
        val MARKS = Regex("\\p{M}+")
    }
}
