package app.core

/** The ids of rows. */
object ItemLayoutHelper {
    /** A widget preview row is the same row while it shows the same provider. */
    @JvmStatic
    fun layoutFor(item: WidgetItem): Long = item.providerInfo.provider.hashCode().toLong()
}
