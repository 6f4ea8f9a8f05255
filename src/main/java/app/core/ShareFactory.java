/*
 * Answers every invoke with a new Share and ignores the scope and parameters it receives, so the
 * result never depends on them.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Share singleton. */
public final class ShareFactory extends Lambda implements Function2 {
    public static final ShareFactory INSTANCE = new ShareFactory();

    public ShareFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Share();
    }
}
