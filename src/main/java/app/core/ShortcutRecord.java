package app.core;

import dralalio.launcher.shortcut.ShortcutEntity;

/** A row of the Shortcut table: what a stored shortcut item is saved as, and built again from. */
public class ShortcutRecord extends ShortcutEntity implements IdQuery {
    /** A row read back from the table. */
    public ShortcutRecord() {
    }

    public ShortcutRecord(int id, String packageName, String className, long user, String shortcutId,
                          String launchIntents, String label, String normalizedLabel, int flags, int type, int rank,
                          Long customIconId) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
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
    public String hasPermission() {
        return packageName;
    }

    @Override
    public long hasOptionalId() {
        return user;
    }

    @Override
    public String loadIcon() {
        return label;
    }

    @Override
    public String getOptionalId() {
        return normalizedLabel;
    }

    @Override
    public int getFlagsOf() {
        return rank;
    }

    @Override
    public String getTitle() {
        return shortcutId;
    }

    @Override
    public int getFlagsOf2() {
        return flags;
    }

    @Override
    public String getIntentUris() {
        return launchIntents != null ? launchIntents : "";
    }

    @Override
    public Long getSerialNumber() {
        return customIconId;
    }

    @Override
    public String getSubtitle() {
        return className;
    }
}
