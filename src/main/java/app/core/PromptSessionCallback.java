/*
 * Reads everything through the RatePromptManager it holds: the hub for the activity in front, the
 * lazy ReviewManager, the preferences and the analytics logger.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * The rate prompt's review request came back: on success the review flow is shown over the home activity (the given
 * one, else the one in the front) and the date it was shown is stored, so the next prompt waits its days.
 */
public final class PromptSessionCallback implements OnCompleteListener<ReviewInfo> {
    public final RatePromptManager manager;
    public final Activity activity;
    public final int attempt;

    public PromptSessionCallback(RatePromptManager manager, Activity activity, int attempt) {
        this.manager = manager;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // The activity passed in takes precedence; the resumed home activity is used only when it
        // is null, and with neither, nothing happens.
        Activity home = activity != null ? activity : manager.hub.getCallbacks().resumedHome;
        // A failed request returns before anything is written, so the stored last-shown time stays
        // unchanged.
        if (!task.isSuccessful() || home == null) {
            return;
        }
        ((ReviewManager) manager.managerLazy.getValue()).launchReviewFlow(home, task.getResult());
        // The time is stored right after launchReviewFlow is called, without waiting for the user
        // to finish the flow.
        manager.prefs.edit().putLong(RatePromptManager.KEY_LAST_RATE_PROMPT_SHOWN, System.currentTimeMillis()).apply();
        // The event is logged with an empty Bundle.
        manager.analytics.logEvent("rate_prompt_shown", new android.os.Bundle());
    }
}
