/*
 * Registers its receiver as soon as it is constructed and fans each matching broadcast out to
 * every listener in the list. Listeners may be added or removed from any thread. Delivery runs
 * over a snapshot of the list.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the system's broadcasts about work profiles being added or removed and about the language changing, and
 * hands each to every listener, with its action.
 */
class ProfileHub(val context: Context) {
    fun interface ProfileListener {
        fun onReceive(intent: Intent, action: String)
    }

    /**
     * Copy-on-write, so a listener that adds or removes listeners during delivery does not disturb
     * the loop in progress.
     */
    @JvmField
    val listeners: MutableList<ProfileListener> = CopyOnWriteArrayList()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an action is dropped before it reaches any listener.
            val action = intent.action ?: return
            for (listener in listeners) {
                listener.onReceive(intent, action)
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MANAGED_PROFILE_ADDED)
            addAction(Intent.ACTION_MANAGED_PROFILE_REMOVED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }
        // The exported flag exists from API 33, and RECEIVER_NOT_EXPORTED limits delivery to the
        // system and this app; older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
