/*
 * Small function objects for the onboarding cards, each holding the OnboardingManager it was made
 * with. The (Long) -> Unit ones act on a step's flag bit, and the (DialogBuilder.Builder) -> Unit
 * ones fill a card's dialog with a title, a message and buttons. WellbeingPresenter and
 * OptInUpdate keep the wellbeing opt-in in a state flow and in the settings.
 */
package app.core

import android.content.Intent
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity

/** Offers the card of each onboarding step it is run with (ActionQueue.post, one bit each); the tracker asks whether it shows. */
class OnboardingStarter(private val manager: OnboardingManager) : (Long) -> Unit {
    /**
     * The step comes from the flag, and the manager itself is registered as that step's handler.
     */
    override fun invoke(flag: Long) = manager.actionDispatcher.register(manager.stepForFlag(flag), manager)
}

/** The pro bundle's button: each pro step it is run with is to be done again, so its card comes back. */
class ProBundleSetup(private val manager: OnboardingManager) : (Long) -> Unit {
    override fun invoke(flag: Long) = manager.setFlag(flag, false)
}

/** The dialog of the left-alphabet card: where the alphabet is found. */
class LeftAlphabetDialog(private val manager: OnboardingManager) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.left_alphabet_dialog_title)
        builder.setMessageRes(R.string.left_alphabet_dialog_message, false)
        // The action is null, so the button carries nothing to run.
        builder.setPositiveButton(R.string.button_okay, 0, 0, false, false, null)
    }
}

/** The dialog of the settings card: opens the launcher's settings. */
class SettingsDialog(private val manager: OnboardingManager) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.settings_title)
        builder.setMessageRes(R.string.settings_onboarding_dialog_message, false)
        // The intent is built from the builder's context, so it only exists once the builder is
        // invoked; the cast fits the action to the button's suspend type.
        @Suppress("UNCHECKED_CAST")
        builder.setPositiveButton(R.string.button_open_settings, 0, 0, false, false,
            StartActivityAction(Intent(builder.context, SettingsActivity::class.java), builder.context, null) as suspend BuilderDialog.(View) -> Unit)
        builder.setNegativeButton(R.string.button_cancel, null)
    }
}

/** The dialog of the MIUI 12 gestures card: what to change in the system settings; once read, the card is done. */
class XiaomiDialogCallback(private val manager: OnboardingManager) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.dialog_xiaomi_gesture_navigation_title)
        builder.setMessageRes(R.string.dialog_xiaomi_gesture_navigation_message, false)
        // 1L shl 12 is bit 12, the value 4096. Pressing okay sets it to true, and in this file
        // this is the only place a step's bit is set rather than cleared.
        builder.setPositiveButton(R.string.button_okay, 0, 0, false, false) { manager.setFlag(1L shl 12, true) }
    }
}

/** The wellbeing research opt-in (the wellbeing card): [state] is whether usage statistics are shared. */
class WellbeingPresenter(@JvmField val settings: WellbeingSettings) {
    /**
     * The flag's initial value is read once at construction; later changes to the setting made
     * elsewhere do not reach this flow.
     */
    @JvmField
    val state = kotlinx.coroutines.flow.MutableStateFlow(settings.isAdvancedUsageAnalyticsEnabled())
}

/** Sets the wellbeing opt-in to [optIn], stored in the settings. */
class OptInUpdate(private val presenter: WellbeingPresenter, private val optIn: Boolean) : (Boolean) -> Boolean {
    /**
     * The current value is ignored: the setting is written first and then optIn is returned, so a
     * state updated with this function matches the stored setting.
     */
    override fun invoke(current: Boolean): Boolean {
        presenter.settings.setAdvancedUsageAnalyticsEnabled(optIn)
        return optIn
    }
}

/** Asks for the notification access (the notification card). */
interface NotificationSetup {
    fun start()
}

/** The calendar's events on the home screen (the calendar card). */
interface CalendarSource {
    fun refreshEvents()
}

/** Finds icons for the apps of the home list (the icon assistant card). */
interface IconAssistant {
    fun attach(home: ItemListPresenter)
}

/** The home list's sections that can be hidden: the media section holds the music apps. */
class HomeSection {
    /**
     * A section starts hidden.
     */
    var isHidden = true
}
