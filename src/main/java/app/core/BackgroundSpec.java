package app.core;

/**
 * One value spec AnimationSpec holds; nothing reads it.
 */
public class BackgroundSpec {
}
