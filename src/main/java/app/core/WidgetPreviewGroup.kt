/*
 * Makes one app's row in the widget picker, and on binding toggles whether the picker expands that
 * app's widgets.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.view.View

/**
 * The row of an app in the widget picker: its label and icon. A click expands its [previews] (the app's widgets) in
 * the picker, or folds them when they are shown. Groups sort by [rank], the app's sort name. The picker also hands
 * it its context and preferences, which nothing of the row is known to need.
 */
class WidgetPreviewGroup(
    private val screen: WidgetPickerPage,
    app: LauncherItem,
    val previews: List<WidgetItem>,
    context: Context,
    preferences: SharedPreferences,
) : ItemHost(0, app, app.user.hashCode().toLong()) {
    val key: PackageUser = app.user
    /**
     * lowercase() uses the root locale, so "Maps" and "maps" get the same rank on any device.
     */
    val rank: String = app.sortName.lowercase()

    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) {
        // Example: a null filter becomes this key, and this key becomes null again. Another app's
        // key is replaced, which folds that app.
        screen.filter = if (screen.filter == key) null else key
        screen.reload()
    }
}
