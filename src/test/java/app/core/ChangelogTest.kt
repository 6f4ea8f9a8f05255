package app.core

import android.graphics.Color
import android.view.ContextThemeWrapper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangelogTest {
    @Test
    fun whatsNewListsItsEntriesAndPaintsTheIconShapesIntoTheAnimation() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher)
        @Suppress("UNCHECKED_CAST")
        val items = ChangelogData.buildChangelogItems(true) as List<ChangelogItem>
        assertEquals(listOf(450, 460, 470, 480, 490, 500, 600), items.map { it.version })
        assertEquals(listOf(true, true, false, false, false, false, false), items.map { it.highlighted })

        val view = LottieAnimationView(context)
        view.setComposition(LottieCompositionFactory.fromRawResSync(context, items.last().animation).value!!)
        items.last().setupAnimation!!.invoke(view)
        val images = view.composition!!.images
        assertEquals(setOf("Squircle", "Hexagon", "Circle", "ZigZag", "Pen"), images.keys)
        val circle = images.getValue("Circle").bitmap!!
        assertEquals(context.colorOf(R.attr.primaryColor), circle.getPixel(50, 50))
        assertEquals(0, Color.alpha(circle.getPixel(10, 10)))
        assertEquals(255, Color.alpha(images.getValue("Squircle").bitmap!!.getPixel(10, 10)))
    }
}
