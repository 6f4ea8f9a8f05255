/*
 * Exercises IconShapeManager on a preferences file of its own, with events collected into a local
 * list. Writing the shape and size keys through SharedPreferences must change the stored path,
 * notify the change listener once and replace the icon cache. Choosing a pack must store its
 * package and version and log a single event. Removal must clear the shape id while the dots shape
 * still resolves.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconShapeManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("icons", 0)
    /**
     * Collects only the names passed to logEvent; parameters are dropped.
     */
    private val events = mutableListOf<String>()
    private val manager = IconShapeManager(context, prefs, UserSource(context), IconSettings(),
        object : EventNotifier { override fun logEvent(name: String, params: Bundle) { events += name } })

    @Test
    fun shapeAndSizeSettingsTakeEffect() {
        var changes = 0
        manager.changeListener = object : IconShapeManager.ShapeChangeListener {
            override fun onShapeChanged() { changes++ }
        }
        // Taken before the change, so the test can show that a new cache replaces it.
        val renderer = manager.getIconCache()
        // The assertions follow commit() with no looper idling, so the manager must apply the new
        // shape within the write: a new path string, one listener call and a new cache.
        prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", 2).commit()
        assertEquals("M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0", IconShapeManager.shapePathString.get())
        assertEquals(1, changes)
        assertNotSame(renderer, manager.getIconCache())

        val base = manager.baseIconSize
        prefs.edit().putInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 200).commit()
        // Doubling the percentage doubles baseIconSize within 2 px, allowing for rounding. The
        // same size is written back as MAX_ICON_SIZE and given to the new renderer.
        assertEquals(base * 2f, manager.baseIconSize.toFloat(), 2f)
        assertEquals(manager.baseIconSize, prefs.getInt("dralalio.launcher.key.MAX_ICON_SIZE", 0))
        assertEquals(manager.baseIconSize, (manager.getIconCache() as IconRenderer).iconSize)
    }

    @Test
    fun choosingAPackStoresIt() {
        // Robolectric's package manager gets a package with version code 7 and a label, which
        // loadIconPackInfo reads back.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.pack"
            longVersionCode = 7
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.pack"; nonLocalizedLabel = "Pack" }
        })
        val info = manager.loadIconPackInfo("com.example.pack", context.packageManager)!!
        assertEquals(IconPackInfo("com.example.pack", "Pack", 7, true), info)
        manager.saveIconPack(info)
        assertEquals("com.example.pack", manager.getIconPackPackageOrEmpty())
        // Saving stores the version code alongside the package.
        assertEquals(7L, prefs.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0))
        assertEquals(listOf("icon_pack_changed"), events)

        // onRemove(null) resets the shape id to empty, while the dots marker still resolves to
        // DotsIconShape.
        manager.onRemove(null)
        assertEquals("", manager.iconShapeId())
        assertTrue(manager.resolveShape("~dots~") is DotsIconShape)
    }
}
