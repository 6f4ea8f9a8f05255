/*
 * A mutable holder of one snapshot; assigning state replaces the whole snapshot at once.
 */
package app.core;

/** What RuleEngine.applyRules runs its rules on: the current state, which a rule's undo puts back. */
public final class RuleState {
    public StateSnapshot state;

    public RuleState(StateSnapshot state) {
        this.state = state;
    }
}
