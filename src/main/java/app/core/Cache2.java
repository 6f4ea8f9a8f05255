package app.core;

/**
 * The store PreferenceKeys' caches sit in front of.
 */
public class Cache2 {
}
