/*
 * Matcher contract pairing an Object-level match test with a text description.
 */
package app.core;

public interface DescribedMatcher<T> extends Describable {
    boolean matches(Object candidate);

    String getDescription();
}
