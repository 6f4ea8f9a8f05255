/*
 * Decides whether to show the in-app review prompt and launches it. A HomeVisibilityObserver on
 * the hub's listener list waits until its presenter reaches the home screen, then removes itself
 * and calls promptIfDue. promptIfDue runs isPromptSuppressed and, if not suppressed, asks the
 * ReviewManager held in managerLazy for a review flow, passing the result to
 * PromptSessionCallback. Suppression depends on the stored last-shown time, the clock's
 * first-start time and a remote config value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RatePromptManager {
    public static final Companion Companion = new Companion(null);
    public final ListenerHub hub;
    public final Context context;
    public final SharedPreferences prefs;
    public final ConfigStore remoteConfig;
    public final InstallClock clock;
    public final EventNotifier analytics;
    /**
     * Holds the ReviewManager, which is read through getValue only when a prompt is actually
     * requested.
     */
    public final Lazy managerLazy;

    /** Minimum days between rate prompts */
    private static final int MIN_DAYS = 30;

    /** Hours that must pass since the clock's recorded time before the prompt is shown */
    private static final int UPTIME_THRESHOLD_HOURS = 24;

     /**
      * Preference key holding the last-shown time in epoch milliseconds, compared against
      * System.currentTimeMillis.
      */
     static final String KEY_LAST_RATE_PROMPT_SHOWN = "dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE";

     static final String SHOW_RATE_PROMPT_KEY = "show_rate_prompt";

    public RatePromptManager(
            ListenerHub hub,
            Context context,
            SharedPreferences prefs,
            ConfigStore remoteConfig,
            InstallClock clock,
            EventNotifier analytics) {
        this.hub = hub;
        this.context = context;
        this.prefs = prefs;
        this.remoteConfig = remoteConfig;
        this.clock = clock;
        this.analytics = analytics;
        // Uses the application context when getApplicationContext returns non-null, otherwise the
        // context passed in.
        this.managerLazy = LauncherUtils.newDispatcher(() -> {
            Context appContext = context.getApplicationContext();
            return ReviewManagerFactory.create(appContext != null ? appContext : context);
        });
    }

    /** Returns true when the rate prompt must not be shown now. */
    public final boolean isPromptSuppressed() {
        long now = System.currentTimeMillis();
        // Despite the name this is elapsed milliseconds; when the key is absent the default 0
        // makes it the full current epoch time, so the first check passes.
        long daysSinceShow = now - prefs.getLong(KEY_LAST_RATE_PROMPT_SHOWN, 0L);

        // 30 days is 30*24*60*60*1000 = 2,592,000,000 ms; the long literals keep the product in
        // long arithmetic.
        if (daysSinceShow < MIN_DAYS * 24L * 60L * 60L * 1000L) {
            return true; 
        }
        // 24 hours is 86,400,000 ms measured from the clock's first-start time.
        if (now - clock.getFirstStartTime() < UPTIME_THRESHOLD_HOURS * 60L * 60L * 1000L) {
            return true; 
        }
        // Only a value equal to Boolean.TRUE allows the prompt; null or any other value keeps it
        // suppressed.
        return !Intrinsics.areEqual(remoteConfig.get(SHOW_RATE_PROMPT_KEY), true);
    }

    public static void promptIfDue(RatePromptManager manager, Function0 coroutineScope, int paramOrBits) {
        // All three checks must pass before the review flow is requested.
        if (!manager.isPromptSuppressed()) {
            ((ReviewManager) manager.managerLazy.getValue()).requestReviewFlow().addOnCompleteListener(new PromptSessionCallback(manager, null, 0));
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public final class HomeVisibilityObserver implements HomeScreenListener {
        public final ItemListPresenter owner;

        public HomeVisibilityObserver(ItemListPresenter owner) {
            this.owner = owner;
        }

        /**
         * Every HomeVisibilityObserver equals every other, so removing one instance from a list
         * removes the first registered observer of this class.
         */
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof HomeVisibilityObserver);
        }

        @Override
        public  int hashCode() {
            return HomeVisibilityObserver.class.hashCode();
        }

        @Override
        public void onCleared() {
        }

        @Override
        public void onScreenChanged() {
            // Screen changes away from HOME are ignored and the observer stays registered.
            if (owner.getCurrentState() != ItemKind.HOME) return;
            // Unregisters before prompting, so the observer fires at most once even when the
            // prompt turns out to be suppressed.
            hub.getCallbacks().listeners.remove(this);
            RatePromptManager.promptIfDue(RatePromptManager.this, null, 1);
        }
    }
}
