/*
 * Answers grant checks from the app context and turns Android's callback-based permission request
 * into a suspend call. requestPermission needs the resumed home activity and parks its
 * continuation in pending under a fresh request code. It returns when onRequestPermissionsResult
 * resumes that code, and the entry is dropped if the caller is cancelled.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** The app's runtime permissions as Android has granted them; the user is asked through the home activity. */
class AppPermissionChecker(private val context: Context, private val home: HomeActivityLifecycleCallbacks) : PermissionChecker {
    private val pending = HashMap<Int, CancellableContinuation<Boolean>>()
    private var lastRequest = 0

    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun canRequestPermission(): Boolean = home.resumedHome != null

    override suspend fun requestPermission(permission: String): Boolean = withContext(Dispatchers.Main) {
        // With no resumed home nobody can be asked, so the current grant is returned at once.
        val activity = home.resumedHome ?: return@withContext isGranted(permission)
        suspendCancellableCoroutine { continuation ->
            val request = ++lastRequest and 0xffff
            pending[request] = continuation
            continuation.invokeOnCancellation { pending.remove(request) }
            ActivityCompat.requestPermissions(activity, arrayOf(permission), request)
        }
    }

    /** The home activity's answer to a request (onRequestPermissionsResult). */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // An unknown code is ignored; empty results, as when the request is interrupted, count as
        // denied.
        pending.remove(requestCode)?.resume(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }
}
