/*
 * Tests WorkerTask one call at a time, building it a different way each time. It can be built from
 * a SettingsSource, from an int alone, from a value plus an int, or from an UpdateHandle.
 * readJsonSettings resolves its file through the SettingsSource lambda, here a name mapped under a
 * temporary folder. The int picks what value holds: 3 a Handler, 1 an ArrayList, 0 a set. run and
 * writeToBinder both finish by completing the TaskCompletionSource wrapped in CallbackHolder, and
 * Robolectric supplies the Looper, Parcel and Binder they touch.
 */
package app.core

import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WorkerTask's calls, each on input of its own. */
@RunWith(RobolectricTestRunner::class)
class WorkerTaskTest {
    /**
     * TemporaryFolder gives each test a fresh, empty root, so the settings file starts out absent.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun settingsAreReadFromTheirFileAndAreNullWhenMissingOrMalformed() {
        val file = File(folder.root, "com.crashlytics.settings.json")
        // The lambda maps whatever name the task asks for to a file in the temporary root, so the
        // task ends up reading the file named above.
        val task = WorkerTask(SettingsSource { File(folder.root, it) })
        // Nothing has been written yet, so a missing file must give null.
        assertNull(task.readJsonSettings())
        file.writeText("{\"cache_duration\": 3600}")
        assertEquals(3600, task.readJsonSettings()!!.getInt("cache_duration"))
        // Text that is not JSON must also give null rather than an exception, which would fail the
        // test.
        file.writeText("not json")
        assertNull(task.readJsonSettings())
    }

    @Test
    fun eachTypeHoldsItsValue() {
        val handler = WorkerTask(3).value as Handler
        assertSame(Looper.getMainLooper(), handler.looper)
        // mAsynchronous is a private Handler field read by reflection; it is true only for a
        // handler created as asynchronous.
        assertTrue(org.robolectric.util.ReflectionHelpers.getField<Boolean>(handler, "mAsynchronous"))
        assertTrue(WorkerTask(1).value is ArrayList<*>)
        val set = WorkerTask(0)
        // The snapshot is taken while the set is empty. Because it still equals the empty set
        // after "a" is added to the live set, it cannot be a view of that set.
        val view = set.snapshot()
        @Suppress("UNCHECKED_CAST")
        (set.value as MutableSet<Any>).add("a")
        assertEquals(emptySet<Any>(), view)
        val source = mutableListOf("x")
        // then with a ListRequest returns a list built from source. Appending "y" to source
        // afterwards leaves it as ["x"], so it holds its own elements.
        val copy = WorkerTask(source, 0).then(object : ListRequest {}) as List<*>
        source += "y"
        assertEquals(listOf("x"), copy)
    }

    @Test
    fun aCancelledCallIsForgottenAndOtherTasksCompleteTheirCaller() {
        // With 6 and an UpdateHandle that throws RemoteException, run must absorb the exception;
        // the test passes just by returning normally.
        WorkerTask(UpdateHandle { throw RemoteException() }, 6).run()
        val source = TaskCompletionSource<android.location.Location>()
        // With 0 and a CallbackHolder, run completes the caller's task successfully, as checked on
        // the next line.
        WorkerTask(CallbackHolder(source), 0).run()
        assertTrue(source.task.isSuccessful)
    }

    @Test
    fun theCallWritesItsPayloadOneWayThenCompletes() {
        var written: List<Any?>? = null
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // enforceInterface reads and checks the "svc" descriptor the proxy writes first,
                // so the reads that follow start at the caller's own data.
                data.enforceInterface("svc")
                // Records the transaction code and flags, then the int and the string written
                // after the descriptor, in that order.
                written = listOf(code, flags, data.readInt(), data.readString())
                return true
            }
        }
        val payload = object : Parcelable {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString("hello")
        }
        val source = TaskCompletionSource<android.location.Location>()
        val client = object : BinderSource {
            override fun getBinder() = RemoteBinderProxy(binder, "svc")
        }
        WorkerTask(payload, 0).writeToBinder(client, CallbackHolder(source))
        // Code 1 and flags 1, where 1 is IBinder.FLAG_ONEWAY. Then comes an int 1, and after it
        // the payload's own write of "hello".
        assertEquals(listOf(1, 1, 1, "hello"), written)
        assertTrue(source.task.isSuccessful)
    }
}
