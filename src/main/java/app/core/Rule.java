/*
 * A single rule, evaluated against an execution context and a list of argument values.
 */
package app.core;

import java.util.List;

/** One rule of a RuleEngine: it looks at (and may change) its arguments and answers a value. */
public interface Rule {
    RuleValue evaluate(ExecutionContext ctx, List<RuleValue> args);
}
