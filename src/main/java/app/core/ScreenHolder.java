/*
 * Holds one final reference to the home controller, set at construction.
 */
package app.core;

/** Holds the screens of the home controller; the home screen is linked back to it (LauncherComponent). */
public final class ScreenHolder {
    public final ItemListPresenter homeController;

    public ScreenHolder(ItemListPresenter homeController) {
        this.homeController = homeController;
    }
}
