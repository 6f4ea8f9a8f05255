package app.core;

import dralalio.launcher.savesystem.Database;

/**
 * Holder for config, preferences, database and open callback. The fields are final and set only in
 * the constructor.
 */
public final class ServiceDependencies {

    public final AppConfig config;

    public final ItemStore preferences;

    public final Database database;

    public final OpenCallback helper;

    public ServiceDependencies(AppConfig config, ItemStore preferences, Database database, OpenCallback helper) {
        this.config = config;

        this.preferences = preferences;

        this.database = database;

        this.helper = helper;
    }
}
