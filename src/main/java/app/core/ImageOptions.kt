/*
 * Bundles the two request switches into one immutable Options value.
 */
package app.core

/** How a remote image is requested: [cached] answers may be used, [scaled] images are fitted to the row. */
class ImageOptions {
    class Options(@JvmField val cached: Boolean, @JvmField val scaled: Boolean)

    fun createOptions(cached: Boolean, scaled: Boolean) = Options(cached, scaled)
}
