/*
 * A value passed between rules, readable as a boxed Double.
 */
package app.core;

/** A value a rule takes or answers; getValue() is it as a number (NaN when it is none). */
public interface RuleValue {
    Double getValue();
}
