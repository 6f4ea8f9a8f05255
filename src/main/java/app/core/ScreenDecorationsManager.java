/*
 * Publishes the screen whose look the decorations follow. apply ignores any screen whose scope is
 * inactive, so observers only receive the current screen.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

/**
 * The toolbar, background and floating button around the list: they take their look (toolbar icon, tint, search
 * field) from the screen last applied while it is the current one, which {@link #screen} publishes to their views.
 */
public final class ScreenDecorationsManager {
    public final MutableLiveData<AbstractScreen> screen = new MutableLiveData<>();

    public void apply(AbstractScreen screen) {
        if (screen.isScopeActive()) {
            // LiveData.setValue must run on the main thread, so apply has to be called there.
            this.screen.setValue(screen);
        }
    }
}
