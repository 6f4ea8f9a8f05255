package app.core;

/**
 * A service of the app, looked up by its class in the container: the app's analytics, which the icons and the model
 * log their events to under the name EventNotifier.
 */
public interface AnalyticsLogger extends EventNotifier {
}
