/*
 * Opens the settings screen on its what's new list and checks the entries' titles in order. It
 * then expands the last entry and checks that its Lottie animation gets the icon shapes painted as
 * bitmaps in the theme's primary colour.
 */
package app.core

import android.content.Intent
import android.graphics.Color
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangelogTest {
    @Test
    fun whatsNewListsItsEntriesAndPaintsTheIconShapesIntoTheAnimation() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java).putExtra(SettingsActivity.EXTRA_WHATS_NEW, true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // The filter below keeps the heading at index 0 and the titles at odd indices, dropping
        // the messages between them.
        val titles = listOf(R.string.changelog_weather_update_2_title, R.string.changelog_pop_up_date_title, R.string.digital_wellbeing_initiative,
            R.string.changelog_unfolded_update_title, R.string.changelog_android_12_title, R.string.changelog_spring_update_22_title,
            R.string.changelog_iconic_update_title).map { settings.getString(it) }
        // A title and a message each.
        assertEquals(listOf("What's new") + titles, texts(settings.contentView).filterIndexed { i, _ -> i % 2 == 1 || i == 0 })

        click(settings, titles.last())
        lateinit var view: LottieAnimationView
        // The animation view and its images appear later, so the test polls until the circle's
        // bitmap exists.
        waitUntil {
            views(settings.contentView).filterIsInstance<LottieAnimationView>().firstOrNull()?.also { view = it }
                ?.composition?.images?.get("Circle")?.bitmap != null
        }
        val images = view.composition!!.images
        assertEquals(setOf("Squircle", "Hexagon", "Circle", "ZigZag", "Pen"), images.keys)
        val circle = images.getValue("Circle").bitmap!!
        // The circle is filled in the primary colour at its centre and clear near its corner,
        // while the squircle covers that corner point.
        assertEquals(settings.colorOf(R.attr.primaryColor), circle.getPixel(50, 50))
        assertEquals(0, Color.alpha(circle.getPixel(10, 10)))
        assertEquals(255, Color.alpha(images.getValue("Squircle").bitmap!!.getPixel(10, 10)))
        // The expanded entry shows its message followed by Learn more.
        assertTrue(texts(settings.contentView).contains(settings.getString(R.string.changelog_iconic_update_message) + " Learn more"))
    }
}
