package app.core;

/** How many rows the screens' item sources were asked for (BaseFactory.requestItem). */
public final class ItemRequestCounter {
    public int count;
}
