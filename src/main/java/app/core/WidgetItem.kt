/*
 * Wraps one AppWidgetProviderInfo and works out, once at construction, the values the picker
 * groups, shows and tells providers apart by.
 */
package app.core

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Build

/** An installed app widget provider, as the widget picker shows it: whose app it is, its label and description. */
class WidgetItem(context: Context, users: UserSource, val providerInfo: AppWidgetProviderInfo) {
    val shortcutId = PackageUser(users, providerInfo.provider.packageName, users.getSerial(providerInfo.profile))
    /**
     * loadLabel can return null, and the provider's class name then stands in as the label.
     */
    val label: String = providerInfo.loadLabel(context.packageManager) ?: providerInfo.provider.className
    /**
     * loadDescription exists only from Android 12 (API 31), so earlier releases always get null
     * here.
     */
    val description: CharSequence? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) providerInfo.loadDescription(context) else null

    /** The provider for its user: what tells providers apart. */
    val key: Pair<ComponentName, PackageUser> get() = providerInfo.provider to shortcutId
}
