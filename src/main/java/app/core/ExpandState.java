package app.core;

/** Which rows of the launcher's list are expanded; a key of the container (AppComponents). */
public final class ExpandState {
    /** Whether the rows show their items' notifications. */
    public boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }
}
