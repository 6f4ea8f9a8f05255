/*
 * Hands out RecordFactory instances that all share the UserSource passed in here, each given the
 * wall-clock time read when recordFactory is called.
 */
package app.core;

/** Key of a singleton in the container (RegisterHandlersAction): makes the rows the launcher model stores. */
public final class OpenCallback {
    private final UserSource users;

    public OpenCallback(UserSource users) {
        this.users = users;
    }

    /** Makes rows stamped with the time of this call. */
    public RecordFactory recordFactory() {
        return new RecordFactory(users, System.currentTimeMillis());
    }
}
