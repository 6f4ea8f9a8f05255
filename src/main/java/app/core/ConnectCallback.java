/*
 * Implementers get one call per answer, carrying the resulting on or off state.
 */
package app.core;

/** Told the user's answer in the Sesame integration dialog: whether the integration is on afterwards. */
public interface ConnectCallback {
    void onConnectResult(boolean enabled);
}
