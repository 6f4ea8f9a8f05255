/*
 * Supplies the Kotlin lazy initializer for the shortcut cache: the shared INSTANCE, when invoked,
 * builds a fresh LruCache that keeps at most 64 shortcut items by id.
 */
package app.core;

import android.util.LruCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SesameIntegration$CacheFactory extends Lambda<LruCache<String, SesameShortcutItem>>
        implements Function0<LruCache<String, SesameShortcutItem>> {
    public static final SesameIntegration$CacheFactory INSTANCE = new SesameIntegration$CacheFactory();

    @Override
    public LruCache<String, SesameShortcutItem> invoke() {
        return new LruCache<String, SesameShortcutItem>(64);
    }

    public SesameIntegration$CacheFactory() {
        super(0);
    }
}
