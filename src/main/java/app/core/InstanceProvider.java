/*
 * provide returns Object, so its result must be cast before it can be used as anything specific.
 */
package app.core;

/** Hands out an instance of what it provides. */
public interface InstanceProvider {
    Object provide();
}
