/*
 * The page builds the analytics sheet, opens the data request dialog and launches the weekly usage
 * report, and the two toggle listeners write the user's choices back through it. WellbeingSettings
 * keeps one boolean in SharedPreferences, which reads off until it is set. Turning the wellbeing
 * switch on stores true and then shows the report; turning it off only stores false.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The privacy settings: the analytics sheet (AnalyticsSettingsAction) and "request my data" (TakeoutDialogAction). */
class PrivacySettingsPage(
    @JvmField val settings: AnalyticsLogger,
    @JvmField val wellbeingSettings: WellbeingSettings,
    private val dialogs: MessageSink,
    private val takeout: TakeoutBackend,
    private val database: Database,
    private val scope: CoroutineScope,
) {
    /**
     * A new sheet is built on every call; AnalyticsSettingsAction fills the builder, with this
     * page as its owner, before build runs.
     */
    fun buildAnalyticsSheet(context: Context): SettingsSheet =
        SettingsSheet.Builder(context).also { AnalyticsSettingsAction(this).invoke(it) }.build()

    /** Shows the takeout dialog, which asks the backend and then shows the outcome. */
    @Suppress("UNCHECKED_CAST")
    fun requestData(): DialogModel = dialogs.newDialog(builderAction = TakeoutDialogAction(takeout) as DialogBuilder.Builder.() -> Unit)

    /** Shows the usage the wellbeing research is shared: the launches of the last week. */
    fun showUsageReport() {
        // Runs in the page's coroutine scope, so showUsageReport returns at once and the report
        // appears later.
        scope.launch { dialogs.WeeklyUsageReport(database) }
    }
}

/** The analytics switch: stores the user's consent. */
class AnalyticsToggleListener(private val owner: PrivacySettingsPage) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = owner.settings.setEnabled(enabled)
}

/** The wellbeing switch: stores whether advanced usage analytics are shared. */
class WellbeingToggleListener(private val owner: PrivacySettingsPage) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        owner.wellbeingSettings.setAdvancedUsageAnalyticsEnabled(enabled)
        if (enabled) owner.showUsageReport()
    }
}

/** The digital wellbeing settings the privacy page shows. */
class WellbeingSettings(private val prefs: SharedPreferences) {
    /**
     * Reads false when the key has never been written.
     */
    fun isAdvancedUsageAnalyticsEnabled(): Boolean = prefs.getBoolean(KEY, false)

    fun setAdvancedUsageAnalyticsEnabled(enabled: Boolean) {
        // Uses the set operator from PreferenceExtensions, so the write goes through apply.
        prefs[KEY] = enabled
    }

    private companion object {
        const val KEY = "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED"
    }
}
