/*
 * Declares an empty interface with no methods, usable as a type tag.
 */
package app.core;

public interface Marker {
}
