/*
 * Wraps one LauncherItem.Payload so the container can hand it out under this class's own key.
 */
package app.core;

/** Key of a singleton in the container (RegisterHandlersAction): what the launcher model makes its app items with. */
public final class AppItemPayload {
    public final LauncherItem.Payload provider;

    public AppItemPayload(LauncherItem.Payload provider) {
        this.provider = provider;
    }
}
