/*
 * Checks IconRenderer on its own at an icon size of 96 px, with an IconShapeManager on a private
 * preferences file and a notifier that drops every event. activityInfo() builds the
 * LauncherActivityInfo the renderer reads, so a test can pick the activity's icon resource, or
 * none. Each case renders a bitmap and checks single pixels: size and transparent edges, the
 * shadow under a plate, the dots colour, icons looked up by component in a pack, aspect ratio, and
 * the badge on stored item icons.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Process
import androidx.core.graphics.ColorUtils
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconRendererTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val users = UserSource(context)
    private val manager = IconShapeManager(
        context, context.getSharedPreferences("icons", 0), users, IconSettings(),
        object : EventNotifier { override fun logEvent(name: String, params: android.os.Bundle) {} }
    )
    /**
     * 96 is the icon size in pixels, so centre checks use (48, 48) and the bottom row is 95.
     */
    private val renderer = IconRenderer(context, users, manager, 96)
    private val activity = ComponentName(context.packageName, "dralalio.launcher.ui.HomeActivity")

    private fun activityInfo(icon: Int): LauncherActivityInfo {
        val info = ActivityInfo().apply {
            packageName = activity.packageName
            name = activity.className
            applicationInfo = context.applicationInfo
            this.icon = icon
        }
        // LauncherActivityInfo has no public constructor, so it is built by reflection from an
        // internal record carrying the activity for the current user.
        val internal = LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())
        return ReflectionHelpers.callConstructor(
            LauncherActivityInfo::class.java,
            from(Context::class.java, context),
            from(LauncherActivityInfoInternal::class.java, internal)
        )
    }

    @Test
    fun appIconFromEachSourceIsFittedAndShadowed() {
        val info = activityInfo(R.drawable.ic_star)
        val own = renderer.loadActivityIcon(info, null, DefaultIconSource(activity.packageName, activity.className), false)!!.bitmap
        // The app's own icon fills a 96 px bitmap with a white centre and leaves the corner pixel
        // (1, 1) fully transparent.
        assertEquals(96, own.width)
        assertEquals(Color.WHITE, own.getPixel(48, 48))
        assertEquals(0, Color.alpha(own.getPixel(1, 1)))

        // A legacy icon set on the shaped plate gets a shadow under the plate.
        val plated = renderer.loadActivityIcon(info, null, DefaultIconSource(activity.packageName, activity.className), true)!!.bitmap
        // An alpha strictly between 0 and 255 on the bottom row means a partly transparent shadow,
        // not the plate itself and not empty space.
        val shadow = Color.alpha(plated.getPixel(48, 95))
        assertTrue("shadow alpha $shadow", shadow in 1..254)

        // The dots source is resolved from the same marker string the settings store for a dots
        // custom icon.
        val dots = renderer.resolveIconSource(IconRequest("~dots~", activity.packageName, activity.className, null))
        val dot = renderer.loadActivityIcon(info, null, dots, false)!!.bitmap
        assertEquals(context.getColor(R.color.grey_600), dot.getPixel(48, 48))

        val pack = IconPackConfig(
            IconPackResources(context.resources, context.packageName),
            mapOf("ComponentInfo{${activity.flattenToString()}}" to "ic_star")
        )
        // activityInfo(0) gives the activity no icon of its own, so this bitmap can only come from
        // the pack's mapping of the component string to ic_star. It must equal the first bitmap
        // pixel for pixel.
        val fromPack = renderer.loadActivityIcon(activityInfo(0), pack, null, false)!!.bitmap
        assertTrue(fromPack.sameAs(own))
        // A pack request resolves only when the named drawable exists in the package.
        assertNull(renderer.resolveIconSource(IconRequest(context.packageName, "", null, "no_such_icon")))
        assertNotNull(renderer.resolveIconSource(IconRequest(context.packageName, "", null, "ic_star")))
    }

    @Test
    fun wideAndTallIconsKeepTheirAspectRatio() {
        val wide = ShapeDrawable().apply { intrinsicWidth = 200; intrinsicHeight = 100; paint.color = Color.BLUE }
        // A 200 by 100 drawable keeps its 2:1 ratio inside 96 px, so it is at most 48 px tall: the
        // top rows stay transparent while the centre is blue.
        val bitmap = renderer.drawIconBitmap(wide, false)
        assertEquals(0, Color.alpha(bitmap.getPixel(48, 2)))
        assertEquals(Color.BLUE, bitmap.getPixel(48, 48))
        val tall = ShapeDrawable().apply { intrinsicWidth = 100; intrinsicHeight = 200; paint.color = Color.BLUE }
        // The mirror case: a 100 by 200 drawable leaves the leftmost columns empty.
        val narrow = renderer.drawIconBitmap(tall, false)
        assertEquals(0, Color.alpha(narrow.getPixel(2, 48)))
        assertEquals(Color.BLUE, narrow.getPixel(48, 48))
    }

    @Test
    fun storedItemIconGetsTheAppBadgeOrItsDotsColour() {
        // The app's icon is set to plain red so the badge can be recognised by its colour.
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, ColorDrawable(Color.RED))
        // The target names the current user, the app's package and green as its colour.
        val target = IconTarget(users.current().toInt(), context.packageName, null, Color.GREEN)
        val shortcut = ColorDrawable(Color.BLUE)
        val badged = renderer.renderIcon(shortcut, target, null, null, null, false)
        // Away from the badge corner, the shortcut's own blue shows.
        assertEquals(Color.BLUE, badged.getPixel(10, 10))
        // the app's icon is blended over the bottom-right corner
        assertEquals(Color.RED, badged.getPixel(75, 75))

        val dot = renderer.renderIcon(shortcut, target, DotsIconSource(null, "~dots~", null), null, null, false)
        // With a dots source, the centre is a translucent white layer composited over the target's
        // green.
        assertEquals(ColorUtils.compositeColors(0x54FFFFFF, Color.GREEN), dot.getPixel(48, 48))
    }
}
