package app.core;

import java.util.List;

/** Switches the screen the launcher's list shows and puts a screen's rows into it. */
public interface ScreenManager {
    AbstractScreen getCurrentScreen();

    /** Switches to the home screen; false when it is already shown. */
    boolean applyScreen();

    /** Switches to the screen; false when it (or an equal one) is already shown. */
    boolean transitionTo(AbstractScreen screen);

    /** Switches to search. */
    boolean openSearch();

    void submitItems(List<? extends LaunchOptions> items, boolean animate);
}
