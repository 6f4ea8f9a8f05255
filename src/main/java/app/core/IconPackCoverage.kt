/*
 * Coverage goes by package name alone: an item counts when its user's packageName is in the set.
 */
package app.core

/** The app packages the selected icon pack has an icon for. */
class IconPackCoverage(private val packages: Set<String>) {
    fun covers(item: LauncherItem): Boolean = item.user.packageName in packages
}
