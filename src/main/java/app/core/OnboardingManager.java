/*
 * Tracks onboarding progress as a bitmask of single-bit flags, saved in SharedPreferences, and
 * builds prompts for the steps still pending. The constructor loads the mask, works out which
 * steps this device and the remote config allow, and posts an OnboardingStarter when any of those
 * bits is still clear. flagSteps links each flag to a FingerprintKey. handles and shouldShow read
 * the mask to decide whether a step is due, and computeFingerprint builds that step's prompt with
 * its click handler. Click handlers and setFlag change the mask; setFlag saves it and re-registers
 * the step with actionDispatcher.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A set bit in onboardingFlags means the step is no longer shown: shouldShow returns false for any
 * flag whose bits are all set. A clear bit keeps the step eligible, subject to the device checks
 * in shouldShow.
 */
public final class OnboardingManager implements ModelApi, Settings.SettingsListener, ComponentScope {
    public final SharedPreferences prefs;
    public final Settings settings;
    public final EventNotifier analytics;
    public final Launcher.Host host;
    public final HomeCards actionDispatcher;
    public final MessageSink dialogManager;
    public final DeviceFeatures featureFlags;
    public final ConfigStore remoteConfig;
    /**
     * Holds the mask in memory; setFlag mirrors it to the same preference key after every change.
     * Other code should call setFlag rather than writing this field, so the stored copy stays in
     * step.
     */
    public long onboardingFlags;

    /**
     * Every entry is a single bit, and no bit appears twice; bit 1 has no entry. stepForFlag looks
     * up by flag and handles looks up by step, so both directions depend on this table. A new step
     * needs a new bit here plus a matching case in computeFingerprint.
     */
    public final List<Pair<Long, FingerprintKey>> flagSteps = CollectionsKt.mutableListOf(
        new Pair<>(1L, FingerprintKey.PRO_ONBOARDING_CALENDAR),
        new Pair<>(1L << 2L, FingerprintKey.PRO_PROMOTION),
        new Pair<>(1L << 3L, FingerprintKey.HIDE_APPS_ONBOARDING),
        new Pair<>(1L << 4L, FingerprintKey.NOTIFICATION_ONBOARDING),
        new Pair<>(1L << 5L, FingerprintKey.LEFT_ALPHABET_ONBOARDING),
        new Pair<>(1L << 6L, FingerprintKey.ONBOARDING_BUNDLE),
        new Pair<>(1L << 7L, FingerprintKey.SEARCH_GESTURE_CHANGED),
        new Pair<>(1L << 8L, FingerprintKey.FAMILIARIZE_ONBOARDING),
        new Pair<>(1L << 9L, FingerprintKey.SETTINGS_ONBOARDING),
        new Pair<>(1L << 10L, FingerprintKey.PRO_ONBOARDING_WEATHER),
        new Pair<>(1L << 11L, FingerprintKey.WELLBEING_ANALYTICS_OPT_IN),
        new Pair<>(1L << 12L, FingerprintKey.XIAOMI_FULL_SCREEN_GESTURES_MIUI_12),
        new Pair<>(1L << 13L, FingerprintKey.ENABLE_MEDIA_SECTION),
        new Pair<>(1L << 14L, FingerprintKey.PRO_BUNDLE),
        new Pair<>(1L << 15L, FingerprintKey.PRO_ICON_ASSISTANT)
    );

    public OnboardingManager(final DeviceFeatures featureFlags, final ConfigStore remoteConfig, final SharedPreferences prefs, final Settings settings, final HomeCards actionDispatcher, final MessageSink dialogManager, final EventNotifier analytics, final Launcher.Host host) {
        super();
        this.featureFlags = featureFlags;
        this.remoteConfig = remoteConfig;
        this.prefs = prefs;
        this.settings = settings;
        this.actionDispatcher = actionDispatcher;
        this.dialogManager = dialogManager;
        this.analytics = analytics;
        this.host = host;
        // With no stored value, the default 44985 (0xAFB9) starts bits 0, 3, 4, 5, 7, 8, 9, 10,
        // 11, 13 and 15 as set. Bits 6, 12 and 14 (ONBOARDING_BUNDLE, the Xiaomi step and
        // PRO_BUNDLE) are left clear.
        this.onboardingFlags = prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 44985L);
        // flags of the steps that may be offered
        long stepsToOffer;
        // 3064 (0xBF8) covers bits 3 to 9 and 11. 61433 (0xEFF9) adds bits 0, 10, 13, 14 and 15,
        // which are exactly the 0xE401 bits that shouldShow limits to large devices.
        if (!settings.isLargeDevice()) {
            stepsToOffer = 3064L;
        }
        else {
            stepsToOffer = 61433L;
        }
        // The mask 0xFFFFFFFFFFFFF7FF clears only bit 11, the WELLBEING_ANALYTICS_OPT_IN flag, so
        // that step is not counted. The check only passes when the config returns Boolean.TRUE;
        // any other value leaves the bit in.
        if (Objects.equals(remoteConfig.get("disable_wellbeing_opt_in_prompt"), Boolean.TRUE)) {
            stepsToOffer &= 0xFFFFFFFFFFFFF7FFL;
        }
        // All three conditions must hold for bit 12, the Xiaomi gesture step, to be required, so
        // other devices never trigger onboarding for it.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && FeatureFlags.isMiui && Build.VERSION.INCREMENTAL.startsWith("V12.")) {
            stepsToOffer |= 1L << 12L;
        }
        // Example on a fresh small-device install: 0xAFB9 & 0xBF8 gives 0xBB8, which is not 0xBF8
        // because bit 6 is clear, so onboarding is posted.
        if ((this.onboardingFlags & stepsToOffer) != stepsToOffer) {
            ActionQueue.post(stepsToOffer, new OnboardingStarter(this));
        }
        // Registered last, after the flags and the pending check are set up. The false argument is
        // passed through to Settings unchanged.
        settings.addListener(this, false);
    }

    /**
     * The stored mask is only written when the value actually changes. For a flag made of several
     * bits, "already enabled" means all of its bits are set.
     */
    public final void setFlag(long flag, final boolean enabled) {
        // Example: the flags hold 0x40 and the call is setFlag(0x40, true). Then (flags & 0x40) ==
        // 0x40 is true, matching enabled, so the method returns without saving or re-registering.
        if (((this.onboardingFlags & flag) == flag) == enabled) {
            return;
        }
        if (enabled) {
            this.onboardingFlags |= flag;
        }
        else {
            this.onboardingFlags &= ~flag;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A new instance reading the key later sees this value.
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", this.onboardingFlags);
        edit.apply();
        // stepForFlag throws for any value not in flagSteps, such as bit 1 or a multi-bit mask.
        // That exception is swallowed, so the flag is still saved but no step is registered.
        try {
            this.actionDispatcher.register(this.stepForFlag(flag), this);
        }
        catch (final SwitchCaseException ex) {}
    }

    /**
     * Runs on every settings change and re-registers steps by posting the 0xE401 mask, the same
     * set of large-device bits that shouldShow checks against isLargeDevice.
     */
    @Override
    public void onSettingsChanged(SettingsEvent event) {
        final class StepDispatch extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                long value = ((Number) obj).longValue();
                OnboardingManager manager = OnboardingManager.this;
                // The value handed in must be one of the single-bit flags in flagSteps. Otherwise
                // stepForFlag throws SwitchCaseException, and nothing in this lambda catches it.
                manager.actionDispatcher.register(manager.stepForFlag(value), OnboardingManager.this);
                return Unit.INSTANCE;
            }

            StepDispatch() {
                super(1);
            }
        }
        ActionQueue.post(58369L, new StepDispatch());
    }

    /**
     * Builds the prompt for one step: message text, button label, icon, and a two-argument click
     * handler that runs when the prompt is acted on. Some handlers mark their flag as done through
     * setFlag; others only start an action and leave the flag unchanged.
     */
    @Override
    public FingerprintResult computeFingerprint(FingerprintKey step, FingerprintResult.Builder host) {
        FingerprintResult dialogStep;
        // Matches on ordinal(), so these numbers follow the declaration order of FingerprintKey.
        // Reordering or inserting constants there shifts every case. Any ordinal without a case
        // throws SwitchCaseException.
        switch (step.ordinal()) {
            // The bundle handler is a named inner class rather than a local one, because it also
            // reads analytics and remoteConfig.
            case 17:
                dialogStep = FingerprintResult.create(host.context, host, R.string.onboarding_bundle, null, R.string.button_show_me_how, null, R.drawable.ic_light_bulb_24dp, null, 0, new OnboardingBundleClick());
                break;
            case 18:
                final class SearchGestureClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        // 128 is bit 7, SEARCH_GESTURE_CHANGED, so confirming the message retires
                        // this step.
                        OnboardingManager.this.setFlag(128L, true);
                        return Unit.INSTANCE;
                    }

                    SearchGestureClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.pref_search_gesture_change_message, null, R.string.button_great, null, R.drawable.ic_gesture_swipe_up, null, 0, new SearchGestureClick());
                break;
            case 20:
                final class NotificationClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        // Dependencies come from the manager's own scope when it is a ScopeSource,
                        // or from the root scope of the Koin instance returned by getKoin. The
                        // same lookup is repeated in the handlers below.
                        OnboardingManager manager = OnboardingManager.this;
                        ((NotificationSetup) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(NotificationSetup.class), null, null)).start();
                        return Unit.INSTANCE;
                    }

                    NotificationClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.notification_onboarding_title, null, R.string.button_enable, null, R.drawable.ic_message_24dp, null, 0, new NotificationClick());
                break;
            case 21:
                final class HideAppsClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        ((ItemListPresenter) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(ItemListPresenter.class), null, null)).requestRefresh(false);
                        return Unit.INSTANCE;
                    }

                    HideAppsClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.hide_apps_optimize_app_list, null, R.string.button_sure, null, R.drawable.ic_clean_up_24dp, null, 0, new HideAppsClick());
                break;
            case 22:
                final class LeftAlphabetClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        // Opens the follow-up dialog under the HOME policy first, then sets bit 5
                        // (LEFT_ALPHABET_ONBOARDING). The step is retired even if that dialog is
                        // dismissed.
                        LeftAlphabetDialog request = new LeftAlphabetDialog(manager);
                        manager.dialogManager.newDialog(true, DialogPolicy.HOME, request);
                        OnboardingManager.this.setFlag(32L, true);
                        return Unit.INSTANCE;
                    }

                    LeftAlphabetClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.left_alphabet_onboarding_message, null, R.string.button_okay, null, R.drawable.ic_arrow_back_24dp, null, 0, new LeftAlphabetClick());
                break;
            case 23:
                final class FamiliarizeClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        // 256 is bit 8, FAMILIARIZE_ONBOARDING.
                        OnboardingManager.this.setFlag(256L, true);
                        return Unit.INSTANCE;
                    }

                    FamiliarizeClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.familiarize_onboarding_message, null, R.string.button_alright, null, R.drawable.ic_trending_up_24dp, null, 0, new FamiliarizeClick());
                break;
            case 24:
                final class SettingsClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        SettingsDialog request = new SettingsDialog(manager);
                        manager.dialogManager.newDialog(true, DialogPolicy.HOME, request);
                        // 512 is bit 9, SETTINGS_ONBOARDING. It is set right after the dialog is
                        // queued.
                        OnboardingManager.this.setFlag(512L, true);
                        return Unit.INSTANCE;
                    }

                    SettingsClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.settings_onboarding_message, null, R.string.button_great, null, R.drawable.settings_gear, null, 0, new SettingsClick());
                break;
            case 25:
                final class XiaomiGesturesClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        // Only opens the dialog. Bit 12 stays clear here, so it is up to
                        // XiaomiDialogCallback whether this step ends.
                        manager.dialogManager.newDialog(true, DialogPolicy.HOME, new XiaomiDialogCallback(manager));
                        return Unit.INSTANCE;
                    }

                    XiaomiGesturesClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.dialog_xiaomi_gesture_navigation_summary, null, R.string.button_more, null, R.drawable.ic_gesture_swipe_up, null, 0, new XiaomiGesturesClick());
                break;
            case 26:
                final class WeatherClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        ((WeatherRepository) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(WeatherRepository.class), null, null)).load();
                        return Unit.INSTANCE;
                    }

                    WeatherClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.weather_enable_prompt, null, R.string.button_show_me_how, null, R.drawable.ic_sun_24dp, null, 0, new WeatherClick());
                break;
            case 27:
                final class CalendarClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        ((CalendarSource) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(CalendarSource.class), null, null)).refreshEvents();
                        return Unit.INSTANCE;
                    }

                    CalendarClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.pref_calendar_home_events_explanation, null, R.string.button_more, null, R.drawable.ic_event_24dp, null, 0, new CalendarClick());
                break;
            case 29:
                final class WellbeingClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        WellbeingPresenter presenter = (WellbeingPresenter) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(WellbeingPresenter.class), null, null);
                        // Updates the presenter's state flow through StateFlowKt.update with an
                        // OptInUpdate whose second argument is true.
                        StateFlowKt.update(presenter.state, new OptInUpdate(presenter, true));
                        return Unit.INSTANCE;
                    }

                    WellbeingClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.wellbeing_research_opt_in, null, R.string.button_more, null, R.drawable.ic_volunteer_activism, null, 0, new WellbeingClick());
                break;
            case 31:
                final class MusicAppsClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        ((ItemListPresenter) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(ItemListPresenter.class), null, null)).state.mediaSection.setHidden(false);
                        return Unit.INSTANCE;
                    }

                    MusicAppsClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.music_apps_introduction, null, R.string.button_more, null, R.drawable.ic_music_note_24dp, null, 0, new MusicAppsClick());
                break;
            case 33:
                final class ProBundleClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        // Sets bit 14 (PRO_BUNDLE) before posting, so the step is already retired
                        // when ProBundleSetup runs. 41985 is 0xA401: bits 0, 10, 13 and 15.
                        manager.setFlag(16384L, true);
                        ActionQueue.post(41985L, new ProBundleSetup(manager));
                        return Unit.INSTANCE;
                    }

                    ProBundleClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.pro_bundle, null, R.string.button_show_me_how, null, R.drawable.ic_niagara_outlined_with_spark, null, 0, new ProBundleClick());
                break;
            case 34:
                final class IconAssistantClick extends Lambda implements Function2 {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        OnboardingManager manager = OnboardingManager.this;
                        IconAssistant assistant = (IconAssistant) ((Object) manager instanceof ScopeSource
                                ? ((ScopeSource) (Object) manager).getScope()
                                : manager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(IconAssistant.class), null, null);
                        // This resolves the same scope as above. IconAssistant is given the
                        // ItemListPresenter from that scope.
                        OnboardingManager sameManager = OnboardingManager.this;
                        assistant.attach((ItemListPresenter) ((Object) sameManager instanceof ScopeSource
                                ? ((ScopeSource) (Object) sameManager).getScope()
                                : sameManager.getKoin().scopeRegistry.rootScope)
                                .get(Keys.keyOf(ItemListPresenter.class), null, null));
                        return Unit.INSTANCE;
                    }

                    IconAssistantClick() {
                        super(2);
                    }
                }
                dialogStep = FingerprintResult.create(host.context, host, R.string.icon_assistant_benefit, null, R.string.button_okay, null, R.drawable.ic_pen_tool, null, 0, new IconAssistantClick());
                break;
            default:
                throw new SwitchCaseException(step);
        }
        return dialogStep;
    }

    /**
     * Finds the first flagSteps entry whose flag equals the argument exactly, and returns its
     * step. Because entries are single bits, a combined mask such as 0x30 matches nothing.
     */
    public final FingerprintKey stepForFlag(final long flag) {
        Iterator<Pair<Long, FingerprintKey>> iterator = this.flagSteps.iterator();
        Pair<Long, FingerprintKey> next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (next.first.longValue() == flag) {
                break;
            }
        }
        final Pair<Long, FingerprintKey> onboardingStepItemPair = next;
        if (onboardingStepItemPair != null) {
            final FingerprintKey second = onboardingStepItemPair.second;
            if (second != null) {
                return second;
            }
        }
        // Throws SwitchCaseException when there is no match or the matched step is null, so
        // callers either get a step or an exception, never null.
        throw new SwitchCaseException(String.valueOf(flag));
    }

    /**
     * A step is due only when three tests pass. Its bits must not all be set already. If every bit
     * lies inside 0xE401, the device must be large. And flag 0x10 (NOTIFICATION_ONBOARDING) also
     * needs featureFlags to be enabled.
     */
    public final boolean shouldShow(final long flag) {
        // Example: flag 1 (PRO_ONBOARDING_CALENDAR) with bit 0 clear on a small device. 0xE401 & 1
        // equals 1 and isLargeDevice is false, so the result is false.
        return (this.onboardingFlags & flag) != flag && ((0xE401L & flag) != flag || this.settings.isLargeDevice()) && (flag != 0x10L || this.featureFlags.getEnabled());
    }

    /**
     * Supplies the Koin instance that the click handlers fall back to when the manager is not a
     * ScopeSource.
     */
    @Override
    public KoinScope getKoin() {
        return ComponentScope.Companion.get();
    }

    /**
     * Maps the step back to its flag through flagSteps and defers to shouldShow. A step with no
     * entry in the table throws SwitchCaseException instead of returning false.
     */
    @Override
    public boolean handles(FingerprintKey step) {
        Iterator<Pair<Long, FingerprintKey>> iterator = flagSteps.iterator();
        Pair<Long, FingerprintKey> second;
        while (true) {
            if (!(iterator.hasNext())) {
                second = null;
                break;
            }
            second = iterator.next();
            if (second.second == step) {
                break;
            }
        }
        Pair<Long, FingerprintKey> it = second;
        if (it == null) {
            throw (new SwitchCaseException(step));
        }
        return this.shouldShow(it.first.longValue());
    }

    /**
     * Handles the ONBOARDING_BUNDLE prompt. It retires that step and then clears a set of other
     * flags so their steps become eligible again.
     */
    private final class OnboardingBundleClick extends Lambda implements Function2 {
        @Override
        public Object invoke(Object o, Object o1) {
            // The first argument is cast to FingerprintResult and the second to View. A caller
            // passing other types gets a ClassCastException before any flag changes.
            FingerprintResult step = (FingerprintResult) o;
            View view = (View) o1;
            // 64 is bit 6, ONBOARDING_BUNDLE. It is set before the others are cleared, so it stays
            // set whatever the config holds.
            OnboardingManager.this.setFlag(64L, true);
            analytics.logEvent("onboarding_open_bundle", new Bundle());
            final Long configured = remoteConfig.getLong("onboarding_bundle_flags");
            // The & with 0x338 caps the result to bits 3, 4, 5, 8 and 9, so remote config cannot
            // reopen any other step. Without a config value, 0x38 reopens bits 3, 4 and 5
            // (HIDE_APPS, NOTIFICATION and LEFT_ALPHABET). Config value 0xFFFF becomes 0x338.
            final long mask = (configured != null ? configured.longValue() : 0x38L) & 0x338L;
            // Walks the powers of two upward and calls setFlag(flag, false) for each bit in the
            // mask. Each of those calls saves the mask and re-registers the reopened step.
            for (int bit = 0; bit < Long.SIZE; ++bit) {
                final long flag = 1L << bit;
                // The mask is at most 0x338, so the loop stops by bit 10 at the latest. With 0x38
                // it stops at flag 64, after clearing 8, 16 and 32.
                if (flag > mask) {
                    break;
                }
                if ((flag & mask) == flag) {
                    OnboardingManager.this.setFlag(flag, false);
                }
            }
            return Unit.INSTANCE;
        }

        OnboardingBundleClick() {
            super(2);
        }
    }

}
