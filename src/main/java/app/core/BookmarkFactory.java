/*
 * Each call yields a new Bookmark; nothing is read from the scope or parameters, and INSTANCE is
 * the only function object needed.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Bookmark singleton. */
public final class BookmarkFactory extends Lambda implements Function2 {
    public static final BookmarkFactory INSTANCE = new BookmarkFactory();

    public BookmarkFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Bookmark();
    }
}
