/*
 * Suspending wrapper that resolves a LauncherItem's icon using the given Context.
 */
package app.core

import android.content.Context

class ContextSuspendTask(private val loader: LauncherItem) {
    suspend fun run(context: Context) = loader.resolveIcon(context)
}
