/*
 * Three constants whose declared order sets their ordinals: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package app.core;

/**
 * Delivery priority of a queued event; PriorityMapping turns it into its stored int and back.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
