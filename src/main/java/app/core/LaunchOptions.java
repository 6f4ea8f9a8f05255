package app.core;

/** A row of the launcher's list: the row an item is launched from is handed to the launch with it. */
public abstract class LaunchOptions {
}
