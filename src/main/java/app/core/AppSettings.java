package app.core;

/** The app's settings as a service of the container (CoreComponent is built with it); nothing is asked of it yet. */
public interface AppSettings {
}
