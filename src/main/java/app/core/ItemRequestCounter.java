package app.core;

/** What the screens' item sources are built with (BaseFactory); it holds nothing yet. */
public final class ItemRequestCounter {
}
