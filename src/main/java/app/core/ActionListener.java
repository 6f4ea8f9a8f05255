package app.core;

/**
 * A listener BaseAction keeps while it is enabled.
 */
public interface ActionListener {
}
