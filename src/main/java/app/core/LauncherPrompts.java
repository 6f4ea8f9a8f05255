/*
 * Decides whether two home-screen prompts apply, the make-this-the-default-launcher card and the
 * update card, builds their content and runs their click actions. The constructor subscribes this
 * object to lifecycle callbacks and to configStore. checkForUpdates, at most once a day, evaluates
 * isUpdateRequired into updateAvailable and registers prompt keys with versionTracker together
 * with this object. Update status comes from config values checked against fixed constants, while
 * first-start time and the suppression flag live in shared preferences. Update actions try the
 * store listing first and fall back to a download URL.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LauncherPrompts
implements ModelApi,
HomeScreenListener,
PromptCallbacks,
InstallClock {
    public static final Companion Companion;
    public final Context context;
    /**
     * Cached result of the last isUpdateRequired call. It stays false until checkForUpdates or
     * refreshUpdateState runs, and showUpdatePrompt and isUpdateAvailable read it.
     */
    public boolean updateAvailable;
    public final SharedPreferences preferences;
    public final HomeCards versionTracker;
    public final CoroutineScope coroutineScope;
    public final ConfigStore configStore;
    /**
     * Zero at construction, so the first checkForUpdates call always passes the daily gate. It is
     * held only in memory, so a new instance checks again at once.
     */
    public long lastUpdateCheckTime;

    public LauncherPrompts(Context context, ConfigStore configStore, SharedPreferences sharedPreferences, HomeCards versionTracker, CoroutineScope coroutineScope, ListenerHub listenerHub) {
        this.context = context;
        this.configStore = configStore;
        this.preferences = sharedPreferences;
        this.versionTracker = versionTracker;
        this.coroutineScope = coroutineScope;
        HomeActivityLifecycleCallbacks homeActivityLifecycleCallbacks = listenerHub.getCallbacks();
        // The contains check stops repeated registration against the same hub from adding this
        // object twice.
        if (!homeActivityLifecycleCallbacks.listeners.contains(this)) {
            homeActivityLifecycleCallbacks.listeners.add(this);
        }
        configStore.addListener(this);
    }

    @Override
    public long getFirstStartTime() {
        // With nothing stored this returns the current time and writes nothing, so callers see a
        // fresh start until setFirstStartTime persists a value.
        return this.preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis());
    }

    @Override
    public FingerprintResult computeFingerprint(FingerprintKey promptType, FingerprintResult.Builder builder) {
        int ordinal = promptType.ordinal();
        // Example: with the first start at T and now at T + 3 h, the difference is 10,800,000 ms,
        // which is under 86,400,000, so select_home_first_time is used; at T + 2 days
        // select_home_again is used.
        if (ordinal == 7) {
            // The first-time text is shown during the first day after the first start
            return FingerprintResult.create(builder.context, builder, System.currentTimeMillis() - this.preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis()) < 86400000L ? R.string.select_home_first_time : R.string.select_home_again, null, R.string.button_sure, null, R.drawable.ic_home_24dp, null, 0, new HomePromptAction());
        }
        // Only ordinals 7 and 9 are supported, the same two that handles accepts; any other key
        // throws SwitchCaseException.
        if (ordinal != 9) {
            throw new SwitchCaseException(promptType);
        }
        return FingerprintResult.create(builder.context, builder, R.string.update_prompt_title, null, R.string.update_prompt_positive, null, R.drawable.ic_get_app_24dp, null, 0, new UpdatePromptAction());
    }

    public final boolean isUpdateRequired() {
        long currentTimeMillis = System.currentTimeMillis();
        Long l = this.configStore.getLong("app_version_expiration_length");
        // With no configured length, 15,552,000,000 ms (180 days) is added to the reference time.
        long longValue = l != null ? l.longValue() : 15552000000L;
        // The build expires after a fixed reference time plus the configured length
        if (currentTimeMillis > 1660296958185L + longValue) {
            return true;
        }
        // A min_version above the constant 701 also forces an update; a null value skips this
        // test.
        Long l2 = this.configStore.getLong("min_version");
        if (l2 != null && 701L < l2) {
            return true;
        }
        List list = this.configStore.getStringList("blacklisted_versions");
        // A null or empty list gives false.
        return list != null && !list.isEmpty() && list.contains(701);
    }

    @Override
    public void setSuppressLauncherPrompt(boolean suppressLauncherPrompt) {
        SettingsWriter.putBoolean(this.preferences, "dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", suppressLauncherPrompt);
    }

    @Override
    public boolean isLauncherPromptSuppressed() {
        return this.preferences.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false);
    }

    @Override
    public boolean openMarketPage(View view) {
        Context context = this.context;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", "dralalio.launcher").build());
        intent.putExtra("android.intent.extra.REFERRER", new Uri.Builder().scheme("android-app").authority(context.getPackageName()).build());
        // Only an activity from the com.android.vending package is used, and the intent is pinned
        // to that component so no chooser appears. If none matches, false is returned and
        // openDownloadLink falls back to a web link.
        for (ResolveInfo resolveInfo : this.context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (Intrinsics.areEqual(resolveInfo.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                Context context2 = this.context;
                LauncherUtils.withNewTask(intent, false, 1);
                // With no view the bounds are null. Animation options derived from the view are
                // preferred, and defaults are used when that yields null.
                intent.setSourceBounds(view != null ? ViewUtils.getBoundsOnScreen(view) : null);
                Interpolators animHelper = Interpolators.INSTANCE;
                Bundle makeOptions = animHelper.launchAnimationOptions(view);
                Bundle options = makeOptions == null ? animHelper.defaultLaunchOptions(context2) : makeOptions;
                try {
                    context2.startActivity(intent, options);
                } catch (ActivityNotFoundException unused) {
                    Toaster.show(context2, R.string.error_app_not_available, context2, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showError(context2, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                // True means a store activity was found, even if starting it failed above, so the
                // web fallback is skipped in that case.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showUpdatePrompt(MessageSink messageSink) {
        // Reads only the cached flag and re-evaluates nothing, so before the first check this
        // returns false.
        if (!this.updateAvailable) {
            return false;
        }
        messageSink.newDialog(true, DialogPolicy.HOME, new UpdateDialogAction());
        return true;
    }

    @Override
    public void showSetLauncherPrompt() {
        this.versionTracker.register(FingerprintKey.SET_DEFAULT_LAUNCHER, this);
    }

    @Override
    public void checkForUpdates() {
        long currentTimeMillis = System.currentTimeMillis();
        // Checks at most once a day
        if (currentTimeMillis > this.lastUpdateCheckTime + 86400000L) {
            this.lastUpdateCheckTime = currentTimeMillis;
            // Assigning inside the condition stores the result before testing it, so the flag is
            // refreshed even when no update is needed.
            if (this.updateAvailable = isUpdateRequired()) {
                this.versionTracker.register(FingerprintKey.UPDATE_LAUNCHER, this);
            }
            // The set-launcher prompt is registered on every check that passes the gate, whether
            // or not an update is needed.
            showSetLauncherPrompt();
        }
    }

    @Override
    public boolean isUpdateAvailable() {
        return this.updateAvailable;
    }

    @Override
    public void refreshUpdateState() {
        // Unlike checkForUpdates, this has no time gate, leaves lastUpdateCheckTime untouched and
        // registers UPDATE_LAUNCHER even when no update is required.
        this.updateAvailable = isUpdateRequired();
        this.versionTracker.register(FingerprintKey.UPDATE_LAUNCHER, this);
    }

    @Override
    public void setFirstStartTime(long j) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putLong("dralalio.launcher.key.FIRST_START_TIME", j);
        // apply persists asynchronously, but reads through the same SharedPreferences see the new
        // value at once.
        edit.apply();
    }

    @Override
    public boolean handles(FingerprintKey promptType) {
        boolean z = true;
        int ordinal = promptType.ordinal();
        // True only when this package is not the activity resolved for a HOME intent and the
        // prompt has not been suppressed.
        if (ordinal == 7) {
            Context context = this.context;
            ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
            boolean isDefaultLauncher;
            try {
                // A null resolution or a null activityInfo counts as not default, so the prompt
                // can still show.
                isDefaultLauncher = (resolveActivity != null ? resolveActivity.activityInfo : null) != null
                        && Intrinsics.areEqual(context.getPackageName(), resolveActivity.activityInfo.packageName);
            } catch (Exception e) {
                ErrorReporter.INSTANCE.report(e, null);
                // On failure the app is treated as already default, which hides the prompt.
                isDefaultLauncher = true;
            }
            if (isDefaultLauncher || this.preferences.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false)) {
                z = false;
            }
        } else if (ordinal == 9) {
            // Recomputes the status here instead of reading the cached updateAvailable flag.
            z = isUpdateRequired();
        } else {
            throw new SwitchCaseException(promptType);
        }
        return z;
    }

    static {
        Companion = new Companion(null);
    }

    /**
     * Empty holder with no members; its constructor argument is ignored.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker listFactoryArgs) {
        }
    }

    @Override
    public void onPromptClosed() {
    }

    /**
     * Click handler for the home prompt; it receives the prompt spec and the clicked view.
     */
    final class HomePromptAction extends Lambda implements Function2 {

        public HomePromptAction() {
            super(2);
        }

        @Override
        public Object invoke(Object spec, Object clicked) {
            FingerprintResult dialogSpec = (FingerprintResult) spec;
            View view = (View) clicked;
            HomeSettings settings = HomeSettings.INSTANCE;
            // Only when isOtherHomeDefault returns false does it open the home settings and launch
            // SetHomeCoroutine with this object and the clicked spec; otherwise the click has no
            // effect.
            if (!settings.isOtherHomeDefault(LauncherPrompts.this.context)) {
                settings.openHomeSettings(LauncherPrompts.this.context, view);
                LauncherPrompts prompts = LauncherPrompts.this;
                BuildersKt.launch(prompts.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetHomeCoroutine(prompts, dialogSpec, null));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Tries the store listing first. Only when openMarketPage finds no store activity does it open
     * the external_download_link config value, or a fixed URL if that key is unset.
     */
    public static final void openDownloadLink(LauncherPrompts prompts, View v) {
        if (!prompts.openMarketPage(v)) {
            String string = prompts.configStore.getString("external_download_link");
            if (string == null) {
                string = "https://downloads.example/releases";
            }
            LinkOpener.openUrl(prompts.context, string);
        }
    }

    final class UpdatePromptAction extends Lambda implements Function2 {

        public UpdatePromptAction() {
            super(2);
        }

        @Override
        public Object invoke(Object spec, Object clicked) {
            FingerprintResult dialogSpec = (FingerprintResult) spec;
            View view = (View) clicked;
            // Passes the clicked view on so that any launch bounds and animation start from it.
            LauncherPrompts.openDownloadLink(LauncherPrompts.this, view);
            return Unit.INSTANCE;
        }
    }

    final class UpdateDialogAction extends Lambda implements Function1 {

        public UpdateDialogAction() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            // Fills the dialog with the update title, a positive button that runs UpdateCallback,
            // and a cancel button with no listener.
            DialogBuilder.Builder builder2 = (DialogBuilder.Builder) receiver;
            builder2.setTitle(R.string.update_prompt_title);
            builder2.setPositiveButton(R.string.update_prompt_positive, 0, 0, false, false, new UpdateCallback(LauncherPrompts.this, null));
            builder2.setNegativeButton(R.string.button_cancel, null);
            return Unit.INSTANCE;
        }
    }
}
