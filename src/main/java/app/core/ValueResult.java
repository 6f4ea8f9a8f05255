/*
 * value is fixed at construction; getValue returns it boxed as a Double, so 2 arrives as 2.0.
 */
package app.core;

/** A number a rule answers; RuleEngine reads it as the rule's action (2: undo what the rule did). */
public final class ValueResult implements RuleValue {
    public final double value;

    public ValueResult(double value) {
        this.value = value;
    }

    @Override
    public Double getValue() {
        return value;
    }
}
