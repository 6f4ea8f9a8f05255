/*
 * Arity two comes from super(2); invoke leaves scope and parameters unread and returns a new
 * Notes.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Notes singleton. */
public final class NotesFactory extends Lambda implements Function2 {
    public static final NotesFactory INSTANCE = new NotesFactory();

    public NotesFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Notes();
    }
}
