package app.core;

/** What the screens' item sources are built with (BaseFactory); it holds nothing. */
public final class ItemRequestCounter {
}
