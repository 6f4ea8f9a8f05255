package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarPages;
import com.google.android.material.datepicker.MaterialCalendar;

/**
 * Moves the calendar to the next page when there is one.
 */
public class NextPageClickListener implements View.OnClickListener {
    public final MaterialCalendar<?> picker;
    public final RecyclerView.Adapter<?> months;

    public NextPageClickListener(MaterialCalendar<?> picker,
            RecyclerView.Adapter<?> months) {
        this.picker = picker;
        this.months = months;
    }

    @Override
    public void onClick(View view) {
        // One past the value read from the picker.
        int nextItem = CalendarPages.firstVisiblePage(picker) + 1;
        // The click is ignored unless nextItem is below the months adapter's count, so it
        // never goes past the last page.
        if (nextItem < months.getItemCount()) {
            CalendarPages.showPage(picker, months, nextItem);
        }
    }
}
