/*
 * One accessor whose possibly null result callers must check before using it.
 */
package app.core;

/** A state of the settings (PrefsViewModel): the package it concerns, or null when it names none. */
public interface ProfileState {
    String packageName();
}
