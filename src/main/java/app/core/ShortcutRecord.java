/*
 * Keeps a stored shortcut's columns in the fields of ShortcutEntity and reads them back through
 * ShortcutRow, so code that builds shortcut items needs only the interface.
 */
package app.core;

import dralalio.launcher.shortcut.ShortcutEntity;

/** A row of the Shortcut table: what a stored shortcut item is saved as, and built again from. */
public class ShortcutRecord extends ShortcutEntity implements ShortcutRow {
    /** A row read back from the table. */
    public ShortcutRecord() {
    }

    /**
     * Sets every column from the arguments except categories, which always starts as an empty
     * string.
     */
    public ShortcutRecord(int id, String packageName, String className, long user, String shortcutId,
                          String launchIntents, String label, String normalizedLabel, int flags, int type, int rank,
                          Long customIconId) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        // The user column holds the profile's serial number, which getUserSerial returns.
        this.user = user;
        this.shortcutId = shortcutId;
        this.launchIntents = launchIntents;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
        this.type = type;
        this.rank = rank;
        this.customIconId = customIconId;
        this.categories = "";
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public long getUserSerial() {
        return user;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getNormalizedLabel() {
        return normalizedLabel;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getShortcutId() {
        return shortcutId;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public String getIntentUris() {
        // A null intents column reads as an empty string, never null.
        return launchIntents != null ? launchIntents : "";
    }

    @Override
    public Long getCustomIconId() {
        // Returned boxed, so null stays distinct from every id.
        return customIconId;
    }

    @Override
    public String getClassName() {
        return className;
    }
}
