/*
 * Registers with a ProfileHub and, on each locale-change broadcast, compares a tag built from the
 * current locales and SDK level with the tag kept in preferences. On a difference, the registered
 * callbacks run on scope and the new tag is saved afterwards. With nothing saved yet, the current
 * tag is stored first, so that check never notifies.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

class SystemLocaleMonitor(val context: Context, val preferences: SharedPreferences, val scope: CoroutineScope, hub: ProfileHub) : ProfileHub.ProfileListener, StateListener {
    companion object {
        private const val SYSTEM_STATE = "dralalio.launcher.key.SYSTEM_STATE"
        private const val LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED"
    }

    val listeners = ArrayList<StateListener.Callback>()

    init {
        hub.listeners.add(this)
    }

    override fun addListener(callback: StateListener.Callback) {
        listeners.add(callback)
    }

    override fun onReceive(intent: Intent, action: String) {
        if (action == LOCALE_CHANGED) {
            checkSystemState()
        }
    }

    fun currentLocaleTag(): String {
        val locale = if (FeatureFlags.hasLocaleList) context.resources.configuration.locales.toLanguageTags() else Locale.getDefault().toString()
        // For example, locales "en-US" on SDK 33 give "en-US-33-1", so a change of SDK level alone
        // also counts as a change.
        return locale + "-" + Build.VERSION.SDK_INT + "-1"
    }

    override fun checkSystemState() {
        var cachedState = preferences.getString(SYSTEM_STATE, null)
        if (cachedState == null) {
            cachedState = currentLocaleTag()
            preferences.edit {
                putString(SYSTEM_STATE, cachedState)
            }
        }
        val state = currentLocaleTag()
        if (cachedState == state) {
            return
        }
        scope.launch {
            listeners.forEach { listener ->
                listener.onStateChanged()
            }
            // The tag is saved only after the callbacks, so a check made before this coroutine
            // ends still sees the old tag and notifies again.
            preferences.edit {
                putString(SYSTEM_STATE, state)
            }
        }
    }
}
