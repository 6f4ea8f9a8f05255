package app.core;

/** The launcher as its parts see it. */
public interface Launcher {
    /** What hosts the launcher's cards; OnboardingManager is built with one and keeps it, calling nothing on it. */
    interface Host {
    }
}
