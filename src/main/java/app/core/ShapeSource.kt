/*
 * Builds shapes on demand. loadShape checks the index against count and parses the matching path
 * string into a new Path on each call, so no two callers share a path. getColors pairs a resolved
 * colour resource with a transparent colour.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser

/**
 * The first [count] of the icon shapes the launcher draws in its animations, each a path in a 100 × 100 box:
 * squircle (0), hexagon (1), circle (2), zigzag (3) and pen (4).
 */
class ShapeSource(private val count: Int) {
    class Shape(@JvmField val path: Path)

    fun loadShape(context: Context, index: Int): Shape {
        /**
         * An index outside 0 until count throws IllegalArgumentException. For example, with count
         * 3, index 3 fails even though more paths exist.
         */
        require(index in 0 until count) { "no shape $index of $count" }
        return Shape(PathParser.createPathFromPathData(PATHS[index]))
    }

    /** The colours a row draws the icon [colorRes] in: that colour on a clear background. */
    fun getColors(context: Context, colorRes: Int): ColorPair =
        ColorPair(ContextCompat.getColor(context, colorRes), Color.TRANSPARENT)

    private companion object {
        val PATHS = arrayOf(
            "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z",
            "M50,0 L93.3,25 L93.3,75 L50,100 L6.7,75 L6.7,25 Z",
            "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0",
            "M50,0 L61,12 L78,8 L82,25 L98,32 L90,50 L98,68 L82,75 L78,92 L61,88 L50,100 L39,88 L22,92 L18,75 L2,68 L10,50 L2,32 L18,25 L22,8 L39,12 Z",
            "M50,0 L82,38 L68,100 L32,100 L18,38 Z",
        )
    }
}
