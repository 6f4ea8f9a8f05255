package app.core;

/** The notification summary's settings of one section. */
public interface AppPreferences {
    /** The id of the section. */
    int getId();
}
