// Stands in for the Sesame bridge library's SesameShortcut (ninja.sesame.lib.bridge.v1, not served): a shortcut the
// Sesame app knows, with the app it belongs to and the actions it offers.
package ninja.sesame.lib.bridge.v1;

import java.util.List;

public class SesameShortcut {
    public final String id;
    public final String packageName;
    /** The activity, flattened (ComponentName.flattenToString), or null. */
    public final String componentName;
    public final List<ShortcutAction> actions;

    public SesameShortcut(String id, String packageName, String componentName, List<ShortcutAction> actions) {
        this.id = id;
        this.packageName = packageName;
        this.componentName = componentName;
        this.actions = actions;
    }
}
