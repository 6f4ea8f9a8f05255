/*
 * Extends HomeScreenListener so the prompt logic hears screen changes. The only default here
 * answers onScreenChanged by checking for updates, and implementers supply every other method.
 */
package app.core;

import android.view.View;

/**
 * The launcher's own prompts (LauncherPrompts): set as default launcher, update, the store page. Each time the home
 * activity comes to the front, the prompts are checked again (at most once a day).
 */
public interface PromptCallbacks extends HomeScreenListener {
    void setSuppressLauncherPrompt(boolean suppressLauncherPrompt);

    boolean isLauncherPromptSuppressed();

    /** Opens the launcher's page in the store app; false when there is none. */
    boolean openMarketPage(View view);

    /** Shows the update dialog when an update is required; false when not. */
    boolean showUpdatePrompt(MessageSink messageSink);

    void showSetLauncherPrompt();

    void checkForUpdates();

    boolean isUpdateAvailable();

    void refreshUpdateState();

    void setFirstStartTime(long time);

    void onPromptClosed();

    @Override
    default void onScreenChanged() {
        // Runs on every screen change; any once-a-day limit has to live inside checkForUpdates
        // itself.
        checkForUpdates();
    }
}
