/*
 * Lets code set the id that AppEntity keeps, once the insert returns it.
 */
package app.core;

import dralalio.launcher.app.AppEntity;

/** A new row of the App table: the model inserts it (LauncherModel saveApp, initialize) and then learns its id. */
public class ItemRef extends AppEntity {
    public void assignId(int id) {
        this.id = id;
    }
}
