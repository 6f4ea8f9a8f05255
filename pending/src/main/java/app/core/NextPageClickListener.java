package app.core;

import android.view.View;

/**
 * Moves the calendar to the next page when there is one.
 */
public class NextPageClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.ephYYQwMQJsWX6ymRdyXJ picker;
    public final com.google.android.material.datepicker.uDLoNitXgLOWSTuDrLJ6QHciF months;

    public NextPageClickListener(com.google.android.material.datepicker.ephYYQwMQJsWX6ymRdyXJ picker,
            com.google.android.material.datepicker.uDLoNitXgLOWSTuDrLJ6QHciF months) {
        this.picker = picker;
        this.months = months;
    }

    @Override
    public void onClick(View view) {
        // One past the value read from the picker.
        int nextItem = picker.QmMeWprrZM2DNjWOdRZrQHCQ8ap().mIY2gfKgNwnjw() + 1;
        // The click is ignored unless nextItem is below the count read from the adapter, so it
        // never goes past the last page.
        if (nextItem < picker.RRjJVNVmfhL269PPQMHgszkw6.getAdapter().Mbc4RH0go6ux1xFaFNsnfk()) {
            picker.CMSjpJo16XH(months.Y1KYWh10lmxD(nextItem));
        }
    }
}
