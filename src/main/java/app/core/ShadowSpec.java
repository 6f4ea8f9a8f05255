package app.core;

/**
 * A value spec held by AnimationSpec (its shadow, outline and segments) and by PreferenceKeys (its caches).
 */
public class ShadowSpec {
}
