/*
 * Maps a settings name to the File that stores it.
 */
package app.core;

import java.io.File;

/** Where stored settings files are kept. */
public interface SettingsSource {
    File getFile(String name);
}
