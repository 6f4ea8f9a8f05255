/*
 * Keeps the icon shown for each launcher app or shortcut in step with the chosen icon pack and
 * with user or automatic icon changes. Icon changes go through applyIconChanges, which works on
 * the IO dispatcher inside one ItemStore batch: it stores a custom icon record for each change and
 * hands app or shortcut items to their appliers. Automatic changes also log analytics and schedule
 * a deferred upload job. Reloads reset the pack fields held in the shared IconShapeManager and run
 * an IconReloadTask in the supplied scope. Callbacks registered at construction react to package
 * updates and removals, dark mode and wallpaper changes, and provider state changes.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.SQLException
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dralalio.launcher.R
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.util.SwitchCaseException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackManager(
  val context: Context,
  val scope: CoroutineScope,
  val iconCache: IconShapeManager,
  val preferences: SharedPreferences,
  val preferenceStore: ConfigStore,
  val model: ItemStore,
  val appDao: AppDao,
  val shortcutDao: ShortcutDao,
  val customIconDao: CustomIconDao,
  val launcherAppsHelper: LauncherAppsService,
  val iconUploader: Provider,
  val appIconApplierProvider: AppIconApplierProvider,
  val shortcutIconApplierProvider: ShortcutIconApplierProvider,
  val analytics: AnalyticsLogger,
  val reloadDependencies: IconReloadDependencies,
  state: IconSettings,
  packChangeBus: ItemStore,
) : ViewModel(), Provider.IconPackListener, IconSettings.ChangeListener, EntryListener {

  /**
   * Registers with the change bus, the uploader and the settings, then runs the default-pack check
   * once, so the check does not wait for a provider callback.
   */
  init {
    packChangeBus.registerListener(this)
    iconUploader.attach(this, true)
    state.addChangeCallback(this)
    checkDefaultIconPack()
  }

  /**
   * The check depends on iconUploader.isEnabled, so it is repeated whenever the provider state
   * changes.
   */
  override fun onProviderStateChanged(providerState: ProviderState) {
    checkDefaultIconPack()
  }

  // ─────────────────────────────────────────────────────────────────────────────

  fun resolveIconPackLabel(): String {
    // Falls back to the localized "none" string when no label has been stored.
    return preferences.getString("dralalio.launcher.key.ICON_PACK_LABEL", null)
      ?: context.getString(R.string.icon_pack_none)
  }

  /**
   * Wraps the single change in a one-element set so it takes the same batch path as bulk changes.
   */
  suspend fun applyIcon(target: LauncherItem, source: IconSource?, isManual: Boolean) =
    applyIconChanges(changes = setOf(target to source), isManual = isManual)

  /**
   * Applies icon changes on the IO dispatcher within a single batch.
   *
   * @param changes Pairs of the item to update and its new icon source, or null to reset the icon.
   * @param isManual When false, each change is logged to analytics and a custom icon upload is
   *   scheduled.
   */
  suspend fun applyIconChanges(changes: Collection<Pair<LauncherItem, IconSource?>>, isManual: Boolean) {
    withContext(Dispatchers.IO) {
      // The appliers are fetched lazily, so a batch containing only shortcuts never calls
      // appIconApplierProvider.get(), and the reverse.
      val appIconApplier = lazy { appIconApplierProvider.get() }
      val shortcutIconApplier = lazy { shortcutIconApplierProvider.get() }
      // Coverage is loaded once per call and shared by every insert; a null coverage means flag 4
      // is never set.
      val coverage = iconCache.loadCoverage()
      model.execute { batch ->
        for (change in changes) {
          // Each item is resolved through the batch, and that resolved item is the one recorded
          // and applied.
          val target = batch.resolveItem(change.first)
          val source = change.second
          if (!isManual) {
            analytics.logEvent(if (source != null) "custom_icon_applied" else "reset_custom_icon")
          }
          // An SQLException in one change is reported and the loop continues, so the remaining
          // changes in the batch are still applied; a null source skips the insert and passes a
          // null id to the applier.
          try {
            val customIconId =
              if (source != null) insertCustomIcon(target, source, isManual, coverage) else null
            applyToTarget(target, source, customIconId, batch, appIconApplier, shortcutIconApplier)
          } catch (e: SQLException) {
            ErrorReporter.report(e, null)
          }
        }
      }
      if (!isManual) {
        // The job runs no sooner than eight hours later, and only on an unmetered network while
        // charging with the battery not low; retries back off exponentially from five minutes.
        // Because the unique name uses REPLACE, each automatic change replaces the queued job and
        // restarts the eight-hour delay.
        val request =
          OneTimeWorkRequestBuilder<CustomIconUploadWorker>()
            .setInitialDelay(8L, TimeUnit.HOURS)
            .setConstraints(
              Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresCharging(true)
                .setRequiresBatteryNotLow(true)
                .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5L, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(context)
          .enqueueUniqueWork("CustomIconUploadWork.OneTime", ExistingWorkPolicy.REPLACE, request)
      }
    }
  }

  /** Stores the custom icon record for [target] and returns its row id. */
  private fun insertCustomIcon(
    target: LauncherItem,
    source: IconSource,
    isManual: Boolean,
    coverage: IconPackCoverage?
  ): Long {
    // Only icon-pack sources carry match info and a pack package; for any other source the package
    // is stored as null and no match bits are set.
    val iconPackSource = source as? IconPackIconSource
    val matchInfo = iconPackSource?.matchInfo
    // Bits describing how well the icon pack entry matched the item.
    var matchFlags = 0
    if (matchInfo != null) {
      val distance = matchInfo.distance
      // Example: an exact match at distance 0 gives 24 | 0x20 | 0x40 | 0x80 = 248, and an inexact
      // match at distance 2 gives 8 | 0x40 | 0x80 = 200.
      matchFlags = if (matchInfo.isExact) 24 else 8
      if (distance == 0) {
        matchFlags = matchFlags or 0x20
      }
      if (distance < 3) {
        matchFlags = matchFlags or 0x40
      }
      if (distance < 5) {
        matchFlags = matchFlags or 0x80
      }
    }
    // Bit 1 marks a manual change and bit 4 an item outside the loaded coverage; the match bits
    // are ORed into the same int.
    var flags = if (isManual) 1 else 0
    if (coverage != null && !coverage.covers(target)) {
      flags = flags or 4
    }
    flags = flags or matchFlags
    // The record is built with id 0, and the value returned by insert becomes the id passed to the
    // appliers. A missing source extra is stored as an empty string.
    val record =
      CustomIconRecord(
        0L,
        target.key,
        iconPackSource?.iconPackPackage,
        source.sourceType(),
        source.sourceId(),
        source.sourceExtra() ?: "",
        iconCache.iconShapeId(),
        flags,
        System.currentTimeMillis()
      )
    return customIconDao.insert(record)
  }

  private fun applyToTarget(
    target: LauncherItem,
    source: IconSource?,
    customIconId: Long?,
    batch: ItemStore.Session,
    appIconApplier: Lazy<AppIconApplier>,
    shortcutIconApplier: Lazy<ShortcutIconApplier>
  ) {
    // App changes are skipped if the activity no longer resolves or no app row exists. Other item
    // kinds throw SwitchCaseException, which the SQLException handler does not catch.
    when (target) {
      is AppItem -> {
        val applier = appIconApplier.value
        val info = launcherAppsHelper.resolveActivity(target.component)
        if (info != null) {
          val app = appDao.findApp(target.key.id)
          if (app != null) {
            applier.apply(info, app, source, customIconId)
            batch.saveApp(app)
          }
        }
      }
      is ShortcutItem -> {
        val applier = shortcutIconApplier.value
        val shortcut = shortcutDao.findShortcut(target.key.id)
        if (shortcut != null) {
          shortcut.customIconId = customIconId
          applier.apply(shortcut)
          batch.saveShortcut(shortcut)
        }
      }
      else -> throw SwitchCaseException(target)
    }
  }

  /**
   * Resets the pack state cached on iconCache, then launches a refresh-only reload without waiting
   * for it.
   */
  fun reloadIconPack() {
    iconCache.iconPackPackage = null
    iconCache.cachedIconPack = null
    iconCache.reloadPending.set(false)
    scope.launch { reloadIcons(IconReloadTask.Mode.ONLY_REFRESH) }
  }

  /**
   * Builds the task from reloadDependencies with this manager as owner and returns the Int
   * produced by run().
   */
  suspend fun reloadIcons(mode: IconReloadTask.Mode): Int {
    val deps = reloadDependencies
    return IconReloadTask(
      mode,
      this,
      deps.appRepository,
      deps.shortcutRepository,
      deps.customIconDao,
      deps.launcherApps,
      deps.iconPackLoader,
      deps.appIconApplierProvider,
      deps.userManager,
      deps.dispatcher
    ).run()
  }

  /** Launches a coroutine in [scope] that applies [source] to [target]. */
  fun applyIconInBackground(target: LauncherItem, source: IconSource?) {
    // Fire-and-forget and always non-manual, so each call logs analytics and reschedules the
    // upload job.
    scope.launch { applyIcon(target, source, false) }
  }

  override fun onItemsChanged(
    added: Set<LauncherItem>,
    changed: Set<LauncherItem>,
    removed: Set<LauncherItem>
  ) {
    // When the current pack's package is among the changed apps, its installed version is compared
    // with the stored one. Only a higher version rewrites the stored package, label and version
    // and clears the caches. For example, with no stored version (read as 0) and an installed
    // version of 12, the update runs.
    val currentIconPackPackage = iconCache.getIconPackPackageOrEmpty()
    for (user in changed) {
      if (user !is AppItem) continue
      if (user.user.packageName == currentIconPackPackage) {
          try {
            val info = context.packageManager.getPackageInfo(currentIconPackPackage, 0)
            val versionCode = iconCache.prefs.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0L)
            @Suppress("DEPRECATION")
            val newVersionCode =
              when {
                // Uses longVersionCode where supported and falls back to the deprecated int
                // versionCode otherwise.
                FeatureFlags.longVersionCodeSupported -> info.longVersionCode
                else -> info.versionCode.toLong()
              }
            if (newVersionCode > versionCode) {
              val label = resolveIconPackLabel()
              with(iconCache) {
                prefs.edit {
                  putString("dralalio.launcher.key.ICON_PACK_PACKAGE", currentIconPackPackage)
                  putString("dralalio.launcher.key.ICON_PACK_LABEL", label)
                  putLong("dralalio.launcher.key.ICON_PACK_VERSION", newVersionCode)
                }
                analytics.logEvent("icon_pack_changed")
                iconPackPackage = null
                cachedIconPack = null
                reloadPending.set(false)
                clearIconCache()
              }
            }
          } catch (e: PackageManager.NameNotFoundException) {
            // The icon pack is not installed; nothing to update.
          }
        // Stops at the first item matching the current pack's package.
        break
      }
    }
    // A removed current pack is dropped and the cache cleared. Packages of removed apps with bit
    // 0x20000 set are collected, and their custom icon rows are deleted in a background coroutine.
    if (removed.isNotEmpty()) {
      val updatedApps = mutableListOf<String>()
      for (user in removed) {
        if (user !is AppItem) continue
        if (user.user.packageName == currentIconPackPackage) {
          iconCache.onRemove(null)
          iconCache.clearIconCache()
        }
        if ((user.flags and 0x20000) == 0x20000) {
          updatedApps += user.user.packageName
        }
      }
      if (updatedApps.isNotEmpty()) {
        scope.launch { customIconDao.deleteByPackages(updatedApps) }
      }
    }
  }

  /**
   * When the stored pack equals that literal and the uploader is disabled, the pack is removed and
   * the icon cache cleared.
   */
  fun checkDefaultIconPack(){
    val currentIconPackPackage = iconCache.getIconPackPackageOrEmpty()
    if (currentIconPackPackage == "~dots~" && !iconUploader.isEnabled) {
      iconCache.onRemove(null)
      iconCache.clearIconCache()
    }
  }

  override fun onDarkModeChanged() {
    // Uses the stored list, or this built-in list when none is stored; the pack reloads only if it
    // is in the list.
    val packNames = preferenceStore.getStringList("dark_mode_dependent_icon_packs") ?: listOf(
      "com.iconcrafter.pixminimal.iconpack", "com.iconcrafter.pix.material.you.dark",
      "com.iconcrafter.pix.material.mono", "iconpack.onsurface.monet"
    )
    val currentIconPackPackage = iconCache.getIconPackPackageOrEmpty()
    if (packNames.contains(currentIconPackPackage)) {
      reloadIconPack()
    }
  }

  /**
   * Same rule as the dark mode handler, with a separate preference key and default list.
   */
  override fun onWallpaperChanged() {
    val packNames = preferenceStore.getStringList("wallpaper_dependent_icon_packs") ?: listOf(
      "com.iconcrafter.pix.material.you.iconpack", "com.iconcrafter.pix.material.you.dark",
      "iconpack.onsurface.monet", "iconpack.onsurface.monet.light", "iconpack.onsurface.monet.dark")
    val currentIconPackPackage = iconCache.getIconPackPackageOrEmpty()
    if (packNames.contains(currentIconPackPackage)) {
      reloadIconPack()
    }
  }

  /**
   * Icon change notifications do nothing in this class.
   */
  override fun onIconsChanged(
    changeSet: ItemChangeSet,
    currentItems: List<LauncherItem>,
    previousItems: List<LauncherItem>,
    addedItems: Collection<LauncherItem>,
    removedItems: Collection<LauncherItem>,
    immediate: Boolean
  ) {
  }

  /**
   * Clearing the ViewModel does nothing here; the listener registrations from init are not
   * removed.
   */
  override fun onCleared() {
  }
}
