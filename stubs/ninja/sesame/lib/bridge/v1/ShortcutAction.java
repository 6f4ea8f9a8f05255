// Stands in for the Sesame bridge library's ShortcutAction (ninja.sesame.lib.bridge.v1, not served): one action of a
// Sesame shortcut, its category ("call", "open", ...), label and intent.
package ninja.sesame.lib.bridge.v1;

import android.content.Intent;

public class ShortcutAction {
    public final String category;
    public final String label;
    public final Intent intent;

    public ShortcutAction(String category, String label, Intent intent) {
        this.category = category;
        this.label = label;
        this.intent = intent;
    }
}
