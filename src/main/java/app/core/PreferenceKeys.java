/*
 * Holds two static key constants built with KeyStore.Key.of, plus per-instance references to one
 * Cache2 and four ShadowSpec objects.
 */
package app.core;

public class PreferenceKeys {

    public static final KeyStore.Key    primaryKey = KeyStore.Key.of("ef");
    public static final KeyStore.Key    nameKey = KeyStore.Key.of("nm", "v");

    public Cache2                store;
    public ShadowSpec         sessionCache;
    public ShadowSpec         localCache;
    public ShadowSpec         memoryCache;
    public ShadowSpec         diskCache;
}
