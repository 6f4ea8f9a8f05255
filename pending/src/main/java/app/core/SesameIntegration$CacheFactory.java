package app.core;

import android.util.LruCache;

public final class SesameIntegration$CacheFactory extends BaseFactory<LruCache<String, SesameShortcutItem>>
        implements ValueSupplier<LruCache<String, SesameShortcutItem>> {
    public static final SesameIntegration$CacheFactory INSTANCE = new SesameIntegration$CacheFactory();

    @Override
    public LruCache<String, SesameShortcutItem> create() {
        // Count-based: LruCache counts each entry as size 1, so at most 64 shortcut items are
        // kept.
        return new LruCache<String, SesameShortcutItem>(64);
    }

    public SesameIntegration$CacheFactory() {
        super(0);
    }
}
