package app.core;

/** Key of a singleton in the container (RegisterHandlersAction). */
public final class Banner {
}
