// Stands in for the icon assistant (the icon assistant card, behind the pro check), whose icon suggestions for the
// home list's apps come from the backend, which this build never reaches: attached to the home list, it keeps it and
// suggests no icon.
package app.core;

public final class IconAssistantStandIn implements IconAssistant {
    /** The home list it was attached to, or null. */
    public ItemListPresenter home;

    @Override
    public void attach(ItemListPresenter home) {
        this.home = home;
    }
}
