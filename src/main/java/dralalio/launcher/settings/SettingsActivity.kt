package dralalio.launcher.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.PrefsViewModel
import dralalio.launcher.R

/** The launcher's settings; [EXTRA_SECTION] names the section it opens at (none: the first). */
class SettingsActivity : AppCompatActivity() {
    /** The settings' view model: kept across configuration changes, cleared (its preferences closed) when the activity finishes. */
    lateinit var prefs: PrefsViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_title)
        prefs = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(PrefsViewModel::class.java)
    }

    companion object {
        const val EXTRA_SECTION = "dralalio.launcher.extra.SECTION"

        fun start(context: Context, section: Int?) {
            val intent = Intent(context, SettingsActivity::class.java)
            if (section != null) intent.putExtra(EXTRA_SECTION, section)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
