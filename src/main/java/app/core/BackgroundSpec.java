package app.core;

/**
 * One value spec AnimationSpec holds; nothing reads it yet.
 */
public class BackgroundSpec {
}
