package app.core;

/** How a screen behaves by default (AbstractScreen.getDefaultBehavior); no screen here has one. */
public interface ScreenBehavior {
}
