package app.core;

/** Which rows of the launcher's list are expanded; a key of the container (AppComponents). */
public final class ExpandState {
}
