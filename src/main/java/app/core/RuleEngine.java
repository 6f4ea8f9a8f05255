/*
 * Runs two ordered rule sets against a rule state, pre rules before post rules. Both sets go
 * through evaluateRule, which turns each rule's result into an int action code.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class RuleEngine {
    /**
     * TreeMap keys are iterated in ascending order, so the Integer key sets each rule's run
     * position.
     */
    public  final TreeMap preRules = new TreeMap<>();
    public  final TreeMap postRules = new TreeMap<>();


    /**
     * Any result that is not a ValueResult, including null, yields -1.
     */
    public static final int evaluateRule(ExecutionContext ctx, Rule rule, RuleValue ruleValue){
        RuleValue valueResult = rule.evaluate(ctx, Collections.singletonList(ruleValue));
        if (valueResult instanceof ValueResult) {
            return IntCodec.decode(valueResult.getValue());
        } else {
            return -1;
        }
    }

    // Runs the pre rules, restoring the prior state when a rule yields 2 or -1, then runs the post rules
    public final void applyRules(ExecutionContext ctx, RuleState ruleObj) {
        StateWrapper ruleValue = new StateWrapper(ruleObj);
        for (Integer key : (Set<Integer>) preRules.keySet()) {
            // The clone is taken before each rule, so a rollback undoes only that rule's changes.
            StateSnapshot prevState = ((StateSnapshot) ruleObj.state).clone();
            int action = evaluateRule(ctx, (Rule)preRules.get(key), ruleValue);
            if (action == 2 || action == -1) { // rollback mark
                ruleObj.state = prevState;
            }
        }
        // Post rule results are ignored, so nothing here is rolled back.
        for (Integer key : (Set<Integer>) postRules.keySet()) {
            evaluateRule(ctx, (Rule)postRules.get(key), ruleValue);
        }
    }
}
