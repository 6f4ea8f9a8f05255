/*
 * Loads launch records from the last seven days off the main thread, then writes one line per
 * record with its item key and formatted time. It shows the list in a dialog, set in monospace
 * when the feature flag is on.
 */
package app.core

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import dralalio.launcher.savesystem.Database
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageSink.WeeklyUsageReport(database: Database) {
    val now = System.currentTimeMillis()
    // Entries recorded during the last seven days
    val weekUsage: Array<ItemLaunch> = withContext(Dispatchers.IO) {
        // 604800000 ms is 7 × 24 × 3600 × 1000, so the window starts exactly one week before now.
        database.ocDao().getBetween(now - 604800000L, now)
    }
    val body = StringBuilder()
    // Gives a two-digit day, month and year, then 24-hour time, in the default time zone.
    val format = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())

    for (screenState in weekUsage) {
        body.append("${screenState.itemKey} ")
        // SimpleDateFormat formats a Number as epoch milliseconds, so the date must hold a
        // timestamp.
        body.append(format.format(screenState.date))
        body.append("\n")
    }

    newDialog {
        setTitle("Last week's usage")
        var text: CharSequence = body
        if (FeatureFlags.monospaceReport) {
            val spannedBody = SpannableString.valueOf(text)
            text = spannedBody
            // The span runs from 0 to the end, so the whole report uses the monospace face.
            spannedBody.setSpan(
                TypefaceSpan(Typeface.MONOSPACE),
                0, spannedBody.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        setMessage(text, false)
    }
}
