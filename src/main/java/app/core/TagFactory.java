/*
 * Each invoke hands back a new Tag built without either argument; the container controls how often
 * that happens.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tag singleton. */
public final class TagFactory extends Lambda implements Function2 {
    public static final TagFactory INSTANCE = new TagFactory();

    public TagFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tag();
    }
}
