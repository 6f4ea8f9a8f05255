package app.core;

/** A service of the app that WrapperFactory builds from its 1 lookups; nothing asks it for more. */
public final class DataWrapper {
    public DataWrapper(DataSource feed) {
    }
}
