/*
 * Plain data holder for one stored app record: public mutable fields, no methods, so callers read
 * and write each value directly.
 */
package dralalio.launcher.app;

/** A row of the App table: one launchable activity of a package for one user. id 0 lets the database pick it. */
public class AppEntity {
    public int id;
    public String packageName;
    public String className;
    public long user;
    public int flags;
    public int iconColor;
    public long versionCode;
    public long installDate;
    public long addedToDbDate;
    public long lastUpdatedDate;
    public int usage;
    public int storeCat;
    public long categories;
    public int rank;
    /**
     * A boxed Long rather than a primitive, so unlike every other numeric field here it can hold
     * null.
     */
    public Long customIconId;
    public String label;
    public String normalizedLabel;
    public byte[] icon;
}
