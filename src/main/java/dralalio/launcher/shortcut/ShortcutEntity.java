/*
 * A bare data holder for one stored shortcut, with public mutable fields and no logic.
 * customIconId is a boxed Long so it can be null, unlike the other numbers, and the icons are kept
 * as byte arrays.
 */
package dralalio.launcher.shortcut;

/** A row of the Shortcut table: a stored app shortcut. id 0 lets the database pick it. */
public class ShortcutEntity {
    public int id;
    public String packageName;
    public String className;
    public long user;
    public String shortcutId;
    public String launchIntents;
    public String categories;
    public String label;
    public String originalLabel;
    public String normalizedLabel;
    public int flags;
    public byte[] originalIcon;
    public long timeStamp;
    public int type;
    public int fallbackAppId;
    public int appId;
    public int usage;
    public String iconRes;
    public String longLabel;
    public int rank;
    public Long customIconId;
    public byte[] icon;
    public byte[] iconNotBadged;
    public int originalIconColor;
    public int iconColor;
}
