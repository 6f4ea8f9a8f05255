/*
 * Wraps one value map; clone gives an independent map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The values rules change; RuleEngine clones it before each rule so that the rule can be undone. */
public final class StateSnapshot implements Cloneable {
    public final Map<String, Object> values;

    public StateSnapshot(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public StateSnapshot clone() {
        // Only the map is new; the clone and the original still share the value objects
        // themselves.
        return new StateSnapshot(new HashMap<>(values));
    }
}
