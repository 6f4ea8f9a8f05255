/*
 * Builds a CustomIcon row from its parts and turns any stored row back into the request that finds
 * its icon again. The constructor fills the entity's inherited fields, and toRequest reads only
 * the four fields that say where the icon comes from.
 */
package app.core;

import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;

/**
 * A row of the CustomIcon table as IconPackManager stores it: the icon chosen for an item, from which pack
 * (iconPackageName, null unless a pack's), its source (sourceIppn: "" the app's own icon, "~dots~" or the pack), the
 * pack's drawable and the activity it was chosen for, under the launcher's pack of the time (launcherIppn).
 */
public class CustomIconRecord extends CustomIconEntity {
    public CustomIconRecord(long id, EntryKey item, String iconPackageName, String sourceIppn, String iconResourceName,
                            String iconClassName, String launcherIppn, int flags, long timestamp) {
        // The id arrives as a long and is narrowed to the entity's int field.
        this.id = (int) id;
        // The item's key is split into two columns, its id and its type.
        this.itemId = item.id;
        this.itemType = item.type;
        this.iconPackageName = iconPackageName;
        this.sourceIppn = sourceIppn;
        this.iconResourceName = iconResourceName;
        this.iconClassName = iconClassName;
        this.launcherIppn = launcherIppn;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    /** What to ask the renderer for to find the icon again ({@link IconLoader#resolveIconSource}). */
    public static IconRequest toRequest(CustomIconEntity row) {
        return new IconRequest(row.sourceIppn, row.iconPackageName, row.iconClassName, row.iconResourceName);
    }
}
