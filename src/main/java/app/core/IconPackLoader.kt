/*
 * Both public calls go through readItems. It finds the named XML first as an xml resource of the
 * pack and then as an asset, walks every item tag, and passes each drawable with its component to
 * a callback. createShape collects component-to-drawable pairs into an IconPackConfig. loadPack
 * gathers drawable names and falls back to the appfilter when drawable.xml gives none.
 */
package app.core

import android.content.res.XmlResourceParser
import android.util.Xml
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Reads icon packs of the common format: `appfilter.xml` (in res/xml or the assets) maps app
 * components to drawables with `<item component="ComponentInfo{…}" drawable="…"/>`, and
 * `drawable.xml` lists every icon the pack offers.
 */
object IconPackLoader {
    /** The pack's appfilter, or null when the package has none (it is no icon pack). */
    fun createShape(resources: IconPackResources): IconShape? {
        val packages = LinkedHashMap<String, String>()
        // Items without a component still count toward found, but only those with one enter the
        // map; a later item with the same component overwrites the earlier drawable.
        val found = readItems(resources, "appfilter") { component, drawable ->
            if (component != null) packages[component] = drawable
        }
        // An appfilter that exists but yields no pairs still gives a config, with an empty map.
        return if (found) IconPackConfig(resources, packages) else null
    }

    /** The icons the pack offers: those drawable.xml lists, else those its appfilter names. */
    fun loadPack(resources: IconPackResources): IconPack {
        // The LinkedHashSet drops repeated names but keeps them in first-seen order.
        val names = LinkedHashSet<String>()
        readItems(resources, "drawable") { _, drawable -> names += drawable }
        // The fallback runs only when drawable.xml is missing or listed no drawable.
        if (names.isEmpty()) readItems(resources, "appfilter") { _, drawable -> names += drawable }
        return IconPack(resources, names.toList())
    }

    /** Calls [onItem] for each `<item>` with a drawable; false when the pack has no such file. */
    private fun readItems(
        resources: IconPackResources,
        fileName: String,
        onItem: (component: String?, drawable: String) -> Unit
    ): Boolean {
        var stream: InputStream? = null
        // getIdentifier returns 0 when the pack has no res/xml entry of that name, which sends the
        // lookup on to the assets.
        val id = resources.resources.getIdentifier(fileName, "xml", resources.packageName)
        val parser: XmlPullParser = if (id != 0) {
            resources.resources.getXml(id)
        } else {
            stream = try {
                resources.resources.assets.open("$fileName.xml")
            } catch (e: IOException) {
                // Only a missing asset returns false; once a parser exists, even a parse error
                // ends in true.
                return false
            }
            // A null encoding lets the parser detect the encoding from the document itself.
            Xml.newPullParser().apply { setInput(stream, null) }
        }
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "item") {
                    // An item without a drawable attribute is skipped, whatever its component.
                    parser.getAttributeValue(null, "drawable")?.let {
                        onItem(parser.getAttributeValue(null, "component"), it)
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            // A malformed file stops the walk, but the items already passed to onItem stay
            // collected.
            ErrorReporter.report(e)
        } catch (e: IOException) {
            ErrorReporter.report(e)
        } finally {
            (parser as? XmlResourceParser)?.close()
            // Only a resource parser is an XmlResourceParser that needs closing; an asset parser
            // is released by closing its stream.
            stream?.close()
        }
        return true
    }
}
