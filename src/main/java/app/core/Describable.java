package app.core;

/**
 * Something that can describe itself (DescribedMatcher).
 */
public interface Describable {
}
