/*
 * Pairs a uid with a package name, both final and set only in the constructor.
 */
package app.core;

/** An app a location request is made for: the work it does is blamed on this uid and package. */
public final class WorkItem {
    public final int uid;
    public final String packageName;

    public WorkItem(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
