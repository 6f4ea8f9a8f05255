/*
 * Holds one settings entry in final fields that the constructor sets once. The title and summary
 * are int values, and the class adds no behaviour, so running action is left to whoever holds the
 * item.
 */
package app.core;

import android.graphics.drawable.Drawable;

/** An entry of a settings section: its title and summary, an optional icon, and what a click on it runs. */
public final class SectionItem extends LaunchOptions {
    public final int sectionId;
    public final int title;
    public final int summary;
    public final Drawable icon;
    public final Runnable action;

    public SectionItem(int sectionId, int title, int summary, Drawable icon, Runnable action) {
        this.sectionId = sectionId;
        this.title = title;
        this.summary = summary;
        this.icon = icon;
        this.action = action;
    }
}
