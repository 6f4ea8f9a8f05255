/*
 * The class has no constructor of its own, so all eight public, mutable Object fields start as
 * null. Any holder of the singleton may reassign them.
 */
package app.core;

/**
 * Key of a singleton in the container (RegisterHandlersAction): the eight parts the settings screen's preferences
 * (SettingsPreferences, made by PrefsViewModel) are built from. The code names the parts but never their types or
 * values, and nothing but SettingsPreferences reads them, so they stay unset.
 */
public final class SettingsBundle {
    public Object iconSize;
    public Object labelSize;
    public Object showTitles;
    public Object showBadges;
    public Object gridColumns;
    public Object gridRows;
    public Object animations;
    public Object compact;
}
