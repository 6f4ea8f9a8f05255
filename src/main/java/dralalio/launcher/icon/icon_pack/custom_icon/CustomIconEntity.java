/*
 * Plain data holder for one stored custom icon choice: public mutable fields and no methods, so
 * nothing in this class checks the values assigned.
 */
package dralalio.launcher.icon.icon_pack.custom_icon;

/** A row of the CustomIcon table: the icon chosen for one item under one icon pack. id 0 lets the database pick it. */
public class CustomIconEntity {
    public int id;
    public String iconResourceName;
    public String iconPackageName;
    public String iconClassName;
    public String sourceIppn;
    public String launcherIppn;
    public int flags;
    public long timestamp;
    public int itemId;
    public int itemType;
}
