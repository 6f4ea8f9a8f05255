/*
 * Gates Firebase Analytics event logging on a stored boolean preference and a Settings check, and
 * keeps analytics and Crashlytics collection matched to that preference. The flag is cached at
 * construction; writes from setEnabled reach the cache only through the registered preference
 * listener.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsPreferences(
    context: Context,
    private val prefs: SharedPreferences,
    private val settings: Settings
) : SharedPreferences.OnSharedPreferenceChangeListener,
    AnalyticsLogger {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Cached flag; false when the key has never been written.
     */
    private var analyticsEnabled: Boolean = loadEnabled()

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Both conditions must hold: a stored true with settings.isDisabled() returning true still
     * yields false.
     */
    override fun isEnabled(): Boolean = analyticsEnabled && !settings.isDisabled()

    /**
     * Reads the instance ID off the caller's thread, on the IO dispatcher.
     */
    override suspend fun fetchInstanceId(): String = withContext(Dispatchers.IO) {
        firebaseAnalytics.firebaseInstanceId
    }

    override fun loadEnabled(): Boolean = prefs.getBoolean("dralalio.launcher.key.ANALYTICS", false)

    override fun logEvent(name: String, bundle: Bundle) {
        if (isEnabled()) {
            firebaseAnalytics.logEvent(name, bundle)
        }
    }

    override fun setEnabled(value: Boolean) {
        // Does not touch analyticsEnabled directly; the listener callback refreshes it.
        prefs["dralalio.launcher.key.ANALYTICS"] = value
    }

    // Keeps analytics and crash reporting collection in sync with the stored preference.
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        if (key == "dralalio.launcher.key.ANALYTICS") {
            analyticsEnabled = loadEnabled()
            firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled)
            if (!analyticsEnabled) {
                // Turning collection off also clears already collected analytics data.
                firebaseAnalytics.resetAnalyticsData()
            }
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(analyticsEnabled)
        }
    }
}
