/*
 * Reads into events the titles of calendar instances that begin or run within the next 24 hours;
 * each refreshEvents call replaces the whole list. Without READ_CALENDAR the list is emptied
 * rather than left stale, and the field is volatile so other threads see the newest list.
 */
package app.core

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract

/** The calendar's upcoming events (the calendar card): those of the next day, read while the calendar may be read. */
class CalendarEvents(private val context: Context, private val permissions: PermissionChecker) : CalendarSource {
    /** The titles of the events the last refresh found, in the order they begin. */
    @Volatile
    var events: List<String> = emptyList()
        private set

    override fun refreshEvents() {
        if (!permissions.isGranted(Manifest.permission.READ_CALENDAR)) {
            events = emptyList()
            return
        }
        val now = System.currentTimeMillis()
        val range = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(range, now)
        // 86,400,000 ms is 24 hours, so the Instances query spans from now to the same moment
        // tomorrow.
        ContentUris.appendId(range, now + 86_400_000L)
        // A null cursor gives an empty list, and use closes the cursor; a null title becomes an
        // empty string so it does not end the sequence early.
        events = context.contentResolver.query(range.build(), arrayOf(CalendarContract.Instances.TITLE), null, null,
            CalendarContract.Instances.BEGIN)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0).orEmpty() else null }.toList()
        } ?: emptyList()
    }
}
