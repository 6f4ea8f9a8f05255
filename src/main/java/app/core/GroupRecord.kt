/*
 * Adapts a stored WidgetEntity into a LauncherItem: the secondary constructor works out the user,
 * key, labels and letter section from the row, then copies its widget id and height and keeps the
 * row itself.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.widget.WidgetEntity

/** A widget in the launcher's list, stored as a row of the Widget table (key type 1). */
open class GroupRecord(
    user: PackageUser,
    key: EntryKey,
    label: String,
    sortName: String,
    title: TitleText,
    rank: Int,
    payload: Payload,
) : LauncherItem(user, key, label, sortName, 0, title, rank, payload) {
    /**
     * The key takes the row's id, not widgetId, with type 1; the sort name prefers normalizedLabel
     * over label.
     */
    constructor(record: WidgetEntity, payload: Payload) : this(
        PackageUser(payload.userManager, record.packageName, record.user),
        EntryKey(record.id, 1),
        record.label ?: "",
        record.normalizedLabel ?: record.label ?: "",
        LetterSection(record.normalizedLabel ?: record.label),
        0,
        payload,
    ) {
        // This body runs after the primary constructor, so the base class's init still sees
        // widgetId and height as 0.
        widgetId = record.widgetId
        height = record.height
        this.record = record
    }

    /** The stored row; saved again (ItemStore.Session.saveGroup) when the widget changes. */
    lateinit var record: WidgetEntity
        /**
         * Only the WidgetEntity constructor sets it; reading it on an instance made with the
         * primary constructor throws UninitializedPropertyAccessException.
         */
        private set

    /** The widget's id at the launcher's AppWidgetHost, and the height of its row in pixels. */
    var widgetId = 0
    var height = 0

    /** The widget draws itself; it has no icon of its own. */
    override fun loadIcon(context: Context): Drawable? = null

    /** A widget is shown in the list, not launched. */
    override fun launch(launcher: LauncherComponent, source: View?, params: LaunchOptions?, animOptions: Bundle?) {}
}
