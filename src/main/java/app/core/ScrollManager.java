/*
 * Plain state for the scroll bar. items holds the latest sections, itemsLiveData carries them to
 * an attached view, and selectedSection tracks the section chosen on the bar. All fields are
 * public and changed by their users; the only change made here is reset.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

/**
 * The scroll bar beside the list: the sections of the screen that owns it, which {@link #itemsLiveData} publishes
 * to the bar's view while one is attached.
 */
public final class ScrollManager {
    /**
     * Nothing in this class sets it, so a view only changes when whoever updates items also sets
     * this.
     */
    public final MutableLiveData<List<ItemListBuilder.Entry>> itemsLiveData = new MutableLiveData<>();
    /** The latest sections, kept also while no view is attached. */
    public List<ItemListBuilder.Entry> items = Collections.emptyList();
    /** The sections shown while a dialog screen is up. */
    public final List<ItemListBuilder.Entry> defaultItems = Collections.emptyList();
    /** The screen whose sections the bar shows. */
    public AbstractScreen screen;
    public boolean dialogMode;
    public boolean isAttached;
    /** Index of the section the user has scrolled to with the bar, -1 for none. */
    public int selectedSection = -1;

    /** Forgets the section the user scrolled to, as the rows it pointed into change. */
    public void reset() {
        // -1 is the no-selection value that selectedSection starts with.
        selectedSection = -1;
    }
}
