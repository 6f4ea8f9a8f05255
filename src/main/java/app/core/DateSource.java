/*
 * Formats times and dates in short and long forms, from milliseconds or from a Calendar, and tells
 * registered listeners when the date changes.
 */
package app.core;

import java.util.Calendar;

/**
 * Date formatting and change notifications; offsets and texts come from the implementation.
 */
public interface DateSource {
    CharSequence formatShort(long ms);

    /**
     * A listener added here keeps getting onDateChanged until removeListener is given the same
     * one.
     */
    void addListener(DateChangeListener listener);

    CharSequence formatShortDate(Calendar cal);

    void refresh();

    CharSequence formatLongDate(Calendar cal);

    CharSequence formatLong(long ms);

    int getOffset();

    CharSequence getText();

    CharSequence getDisplayName();

    void removeListener(DateChangeListener listener);

    /**
     * Listeners registered through addListener receive the changed date in milliseconds.
     */
    interface DateChangeListener {
        void onDateChanged(long ms);
    }
}
