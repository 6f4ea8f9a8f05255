/*
 * Gets the app list from the page's repository once the screen is shown.
 */
package app.core

class AppDrawerPageLoader(private val appDrawer: AppDrawerPage) {
    suspend operator fun invoke() = appDrawer.feedRepository.onScreenShown().getApps()
}
