/*
 * Wraps Context.startActivity and startActivities as static calls, passing the intents and
 * optional animation options through and catching nothing.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Starts activities for the launcher. */
class ActivityLauncher {
    companion object {
        /** Starts the activity; throws as [Context.startActivity] does (ActivityNotFoundException, SecurityException). */
        @JvmStatic
        fun startActivity(context: Context, intent: Intent, options: Bundle?) {
            // From a context that is not an Activity, the intent generally needs
            // FLAG_ACTIVITY_NEW_TASK or the platform throws.
            context.startActivity(intent, options)
        }

        /** Starts the activities as one back stack, the last on top; throws as [Context.startActivities] does. */
        @JvmStatic
        fun startActivities(context: Context, intents: Array<Intent>, options: Bundle?) {
            context.startActivities(intents, options)
        }
    }
}
