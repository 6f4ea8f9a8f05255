/*
 * Holds a mutable slot for a target widget and one process-wide instance of it; isSupported is
 * worked out on every read from whether the slot is filled.
 */
package app.core

/**
 * Where a widget picked in [WidgetPickerPage] goes. While it holds a [widget], [isSupported] is set and a pick
 * replaces that widget (WidgetManager.addWidget).
 */
class ErrorResult {
    var widget: GroupRecord? = null

    val isSupported: Boolean
        get() = widget != null
}

/** The launcher's own custom widget, the place the widget picker adds to by default. */
object PreviewSupport {
    private val custom = ErrorResult()

    @JvmStatic
    fun currentApi(): ErrorResult = custom
}
