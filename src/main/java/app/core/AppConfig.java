/*
 * Carries one Database reference, set at construction and never reassigned.
 */
package app.core;

import dralalio.launcher.savesystem.Database;

/** The app's configuration: the database it keeps its data in. */
public final class AppConfig {
    public final Database database;

    public AppConfig(Database database) {
        this.database = database;
    }
}
