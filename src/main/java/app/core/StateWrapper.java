/*
 * Adapts a RuleState to RuleValue; getValue always yields NaN, which compares false with every
 * number, itself included.
 */
package app.core;

/** The RuleState handed to each rule as its argument; it is no number. */
public final class StateWrapper implements RuleValue {
    public final RuleState holder;

    public StateWrapper(RuleState holder) {
        this.holder = holder;
    }

    @Override
    public Double getValue() {
        return Double.NaN;
    }
}
