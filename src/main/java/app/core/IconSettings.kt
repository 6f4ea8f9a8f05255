package app.core

import androidx.appcompat.app.AppCompatDelegate

/** The launcher's appearance settings that icons depend on. */
class IconSettings {
    /**
     * Whether the launcher's night mode forces dark (true) or light (false) resources over the
     * system's; null while it follows the system.
     */
    fun getDarkModeOverride(): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }
}
