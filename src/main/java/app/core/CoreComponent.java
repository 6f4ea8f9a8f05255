/*
 * An immutable holder: the constructor stores six references in public final fields, and the class
 * never reassigns or reads them, so callers reach each service directly through its field.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * The launcher's core services in one place, as CoreComponentFactory builds it: the dialogs, the preferences, the app's
 * settings, the cards offered to the home screen, the home activity's listeners and the rate prompt.
 */
public final class CoreComponent {
    public final MessageSink messageSink;
    public final SharedPreferences preferences;
    public final AppSettings appSettings;
    public final HomeCards homeCards;
    public final ListenerHub listenerHub;
    public final RatePromptManager ratePromptManager;

    /**
     * Every argument is stored as given with no null check, so a missing service shows up only
     * when a caller uses that field.
     */
    public CoreComponent(MessageSink messageSink, SharedPreferences preferences, AppSettings appSettings,
            HomeCards homeCards, ListenerHub listenerHub, RatePromptManager ratePromptManager) {
        this.messageSink = messageSink;
        this.preferences = preferences;
        this.appSettings = appSettings;
        this.homeCards = homeCards;
        this.listenerHub = listenerHub;
        this.ratePromptManager = ratePromptManager;
    }
}
