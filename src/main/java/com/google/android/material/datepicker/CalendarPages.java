/*
 * Static helpers placed in Material's datepicker package, so code outside it can read and set
 * MaterialCalendar's package-private month paging.
 */
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * MaterialCalendar keeps its month paging package-private; NextPageClickListener (a copy of the calendar's own
 * next-month listener) reaches it through here.
 */
public final class CalendarPages {
    private CalendarPages() {
    }

    /** The first month page the calendar shows. */
    public static int firstVisiblePage(MaterialCalendar<?> calendar) {
        // Returns RecyclerView.NO_POSITION (-1) when no month page is laid out.
        return calendar.getLayoutManager().findFirstVisibleItemPosition();
    }

    /** Moves the calendar to the month on the given page of its months adapter. */
    public static void showPage(MaterialCalendar<?> calendar, RecyclerView.Adapter<?> months, int page) {
        // The adapter must be a MonthsPagerAdapter, or the cast throws ClassCastException.
        calendar.setCurrentMonth(((MonthsPagerAdapter) months).getPageMonth(page));
    }
}
