/*
 * Holds one placed widget as a row: its provider's package and class, the user's serial, its
 * host-bound widget id, labels and size.
 */
package dralalio.launcher.widget;

/** A row of the Widget table: a placed app widget. id 0 lets the database pick it. */
public class WidgetEntity {
    public int id;
    public String packageName;
    public String className;
    public long user;
    public long timeStamp;
    public int widgetId;
    public String label;
    public String normalizedLabel;
    public int width;
    public int height;
    public int alignment;
    public int flags;
}
