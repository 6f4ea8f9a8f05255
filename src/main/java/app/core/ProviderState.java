/*
 * The two states a provider reports to its listeners: enabled or disabled.
 */
package app.core;

/** The state a {@link Provider} tells its listeners. */
public enum ProviderState {
    ENABLED,
    DISABLED
}
