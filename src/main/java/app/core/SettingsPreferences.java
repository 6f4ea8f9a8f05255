/*
 * Keeps the eight bundle parts in final fields fixed at construction. As a ProfileState it reports
 * a null package name. As a Closeable its close does nothing, so closing it any number of times
 * has no effect.
 */
package app.core;

import java.io.Closeable;

/**
 * The settings screen's preferences, built by PrefsViewModel from the container's SettingsBundle; they are its first
 * state, naming no package, and are closed with the view model. The parts belong to the container, which outlives the
 * view model, so closing releases none of them.
 */
public final class SettingsPreferences implements ProfileState, Closeable {
    public final Object iconSize;
    public final Object labelSize;
    public final Object showTitles;
    public final Object showBadges;
    public final Object gridColumns;
    public final Object gridRows;
    public final Object animations;
    public final Object compact;

    /**
     * All eight parameters are Object, so two arguments passed in swapped order compile without
     * notice; keep them in the field order shown.
     */
    public SettingsPreferences(Object iconSize, Object labelSize, Object showTitles, Object showBadges,
            Object gridColumns, Object gridRows, Object animations, Object compact) {
        this.iconSize = iconSize;
        this.labelSize = labelSize;
        this.showTitles = showTitles;
        this.showBadges = showBadges;
        this.gridColumns = gridColumns;
        this.gridRows = gridRows;
        this.animations = animations;
        this.compact = compact;
    }

    @Override
    public String packageName() {
        return null;
    }

    @Override
    public void close() {
    }
}
