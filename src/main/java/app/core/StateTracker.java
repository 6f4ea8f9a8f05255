/*
 * Takes a DependencyTypeSix and a StateListener and exposes no members of its own.
 */
package app.core;

/** A service of the app that StateTrackerFactory builds from its 2 lookups; nothing asks it for more. */
public final class StateTracker {
    public StateTracker(DependencyTypeSix six, StateListener locale) {
    }
}
