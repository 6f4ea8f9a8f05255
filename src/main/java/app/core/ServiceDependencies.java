package app.core;

import dralalio.launcher.savesystem.Database;

/**
 * Holder for config, model, database and open callback. The fields are final and set only in
 * the constructor.
 */
public final class ServiceDependencies {

    public final AppConfig config;

    public final ItemStore model;

    public final Database database;

    public final OpenCallback openCallback;

    public ServiceDependencies(AppConfig config, ItemStore model, Database database, OpenCallback openCallback) {
        this.config = config;

        this.model = model;

        this.database = database;

        this.openCallback = openCallback;
    }
}
