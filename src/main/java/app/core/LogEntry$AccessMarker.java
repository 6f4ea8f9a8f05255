package app.core;

/**
 * Only marks LogEntry's constructor as called from its own builder; it carries nothing.
 */
public final class LogEntry$AccessMarker {
}
