/*
 * Manages launcher icon settings kept in SharedPreferences: the selected icon pack, the adaptive
 * icon mask path and the pixel sizes icons are laid out at. Construction loads the stored mask
 * into the shared companion references, computes default sizes and registers as a preference
 * listener. Later changes to the shape or size-percentage keys then re-derive the mask or sizes
 * and drop the icon renderer through clearIconCache. Icon pack loading resolves the selected shape
 * on the main dispatcher and then loads the pack, keeping both the resolved pack and the raw pack
 * behind soft references checked against the stored package name. saveIconPack resets those caches
 * and the reloadPending flag so that the next load resolves again.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Path
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.edit
import androidx.core.graphics.PathParser
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconShapeManager(
    private val appContext: Context,
    val prefs: SharedPreferences,
    private val users: UserSource,
    private val iconSettings: IconSettings,
    private val notifier: EventNotifier
) : SharedPreferences.OnSharedPreferenceChangeListener, TileDataStore {
    /**
     * Guards loadSelectedIconPack: once set, the stored cachedIconShape is returned without
     * resolving again; only saveIconPack sets it back to false.
     */
    val reloadPending = AtomicBoolean(false)
    /**
     * Last result of resolveShape for the stored pack package; may be null when no pack is set or
     * its resources could not be opened.
     */
    private var cachedIconShape: IconShape? = null

    /**
     * Resolved pack from loadIconPack, reused only while its config package matches the stored
     * pack package; the GC may clear it at any time.
     */
    var cachedIconPack: SoftReference<ResolvedIconPack>? = null
    /**
     * Raw pack from IconPackLoader.loadPack, reused by getCachedIconPack only when the requested
     * package is the stored one.
     */
    private var cachedIconPackRef: SoftReference<IconPack?>? = null

    /** IconPackManager's name for the pack [loadIconPack] keeps; cleared to load the pack anew. */
    var iconPackPackage by ::cachedIconPackRef

    /**
     * Default icon size summed from two dimensions by updateDefaultIconSize; it is still 0 when
     * init runs, so the first comparison there always differs and sizes get computed.
     */
    private var appIconSize: Float = 0f
    /**
     * Lazily built by getIconCache and set back to null by clearIconCache, so the next call builds
     * a renderer with the current max icon size.
     */
    private var iconCache: IconLoader? = null

    /**
     * set when the icon cache was cleared while no [changeListener] was registered.
     */
    var needsReload = false

    /**
     * notified when the icon cache is cleared.
     */
    var changeListener: ShapeChangeListener? = null

    /**
     * Pixel sizes written by updateIconSizes and read by applyIconSize for types 2, 3 and 4;
     * largeIconSize and tabletIconSize are computed the same way.
     */
    var baseIconSize: Int = 0
    var largeIconSize: Int = 0
    var tabletIconSize: Int = 0

    /**
     * Sets both width and height of the view's layout params to one size, so the icon stays
     * square. Type 0 throws NullPointerException and any type outside 1..4 throws
     * NoWhenBranchMatchedException.
     */
    fun applyIconSize(view: View, iconType: Int) {
        if (iconType == 0) throw NullPointerException()
        val newLayoutSize = when (iconType) {
            // the first type keeps the view's current size
            1 -> return
            2 -> baseIconSize
            3 -> largeIconSize
            4 -> tabletIconSize
            else -> throw NoWhenBranchMatchedException()
        }
        val lp = view.layoutParams
        lp.height = newLayoutSize
        lp.width = newLayoutSize
        // Assigning the params back is what makes the view apply the changed size.
        view.layoutParams = lp
    }

    fun shouldReshapeNonAdaptiveIcons(): Boolean =
        prefs.getBoolean("dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS", true)

    fun getIconPackPackageOrEmpty(): String = getIconPackPackage().orEmpty()
    private fun getIconPackPackage(): String? = prefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null)

    /**
     * stores the selected icon pack and clears the internal icon pack cache.
     */
    fun saveIconPack(iconPack: IconPackInfo?) {
        prefs.edit {
            putString("dralalio.launcher.key.ICON_PACK_PACKAGE", iconPack?.packageName)
            putString("dralalio.launcher.key.ICON_PACK_LABEL", iconPack?.label)
            putLong("dralalio.launcher.key.ICON_PACK_VERSION", iconPack?.version ?: 0)
        }
        notifier.logEvent("icon_pack_changed")
        cachedIconPack = null
        cachedIconPackRef = null
        reloadPending.set(false)
    }

    /** The selected pack's app is gone: selects [iconPack] in its place (null: no pack). */
    fun onRemove(iconPack: IconPackInfo?) = saveIconPack(iconPack)

    /** The pack the launcher's icons come from now ("" for none), kept with each custom icon. */
    fun iconShapeId(): String = getIconPackPackageOrEmpty()

    /** The packages the selected icon pack has icons for, or null when no pack is in use. */
    suspend fun loadCoverage(): IconPackCoverage? =
        loadIconPack()?.let { IconPackCoverage(it.packagesToResources.keys) }

    /**
     * Returns null when the package is not installed, has no application info or has an empty
     * label. The version comes from longVersionCode where FeatureFlags allows it and from the
     * deprecated int versionCode otherwise.
     */
    fun loadIconPackInfo(packageName: String, packageManager: PackageManager): IconPackInfo? {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val applicationInfo = packageInfo.applicationInfo ?: return null
            val name = applicationInfo.loadLabel(packageManager).takeIf { it.isNotEmpty() }
                ?: return null
            val version = if (FeatureFlags.longVersionCodeSupported) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            // The last argument is false for exactly one package name and true for every other.
            return IconPackInfo(
                packageName,
                name.toString(),
                version,
                packageName != "ginlemon.iconpackstudio.exported"
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    /** The installed apps that are icon packs (they have an appfilter), by label. */
    override fun loadIconPacks(): List<IconPackInfo> = appContext.packageManager.let { packageManager ->
        packageManager.getInstalledPackages(0).map { it.packageName }
            .filter { it != appContext.packageName && resolveShape(it) is IconPackConfig }
            .mapNotNull { loadIconPackInfo(it, packageManager) }
            .sortedBy { it.label }
    }

    /**
     * Default is the larger of baseIconSize and the medium_icon_size dimension; a MAX_ICON_SIZE
     * already stored by updateIconSizes takes precedence.
     */
    private fun getMaxIconSize(): Int = synchronized(this) {
        val density = baseIconSize
        val resId = R.dimen.medium_icon_size.let { resId ->
            val tempDensity = DimenUtils.getIntDimen(appContext, resId)
            if (density < tempDensity) tempDensity else density
        }
        prefs.getInt("dralalio.launcher.key.MAX_ICON_SIZE", resId)
    }

    /**
     * Synchronized so concurrent callers share one renderer. The require fails when the max size
     * is 0, for example when both baseIconSize and the dimension are 0 and nothing is stored.
     */
    fun getIconCache(): IconLoader = synchronized(this) {
        iconCache ?: IconRenderer(
            appContext,
            users,
            this,
            getMaxIconSize().also { require(it != 0) }
        ).also {
            iconCache = it
        }
    }

    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        // A null key cannot match any handled key, so it is ignored.
        if (key == null) return
        when (key) {
            "dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS",
            "dralalio.launcher.key.ICON_SHAPE" -> updateAdaptiveIconShape(true)

            "dralalio.launcher.key.ICON_SIZE_PERCENTAGE" -> updateIconSizes()
        }
    }

    /**
     * Without a listener the change is only recorded in needsReload, for whoever attaches later to
     * act on. The run branch executes only when changeListener is null, since apply returns its
     * non-null receiver.
     */
    fun clearIconCache() {
        iconCache = null
        changeListener?.apply {
            onShapeChanged()
            needsReload = false
        } ?: run {
            needsReload = true
        }
    }

    /**
     * loads selected icon pack ([ResolvedIconPack])
     *
     * [IconPackResources] -> [IconPackConfig] -> [ResolvedIconPack]
     */
    suspend fun loadIconPack(): ResolvedIconPack? {
        // Fast path: a cached result is returned only if it still belongs to the pack package
        // stored in prefs now.
        val resolved = cachedIconPack?.get()
        val currentIconPackPackage = getIconPackPackage()
        if (resolved != null && resolved.config.packageName == currentIconPackPackage) {
            return resolved
        }
        val selectedIconPack = withContext(Dispatchers.Main) {
            loadSelectedIconPack()
        }
        // A missing pack, or a shape such as DotsIconShape that is not an icon pack config, yields
        // null.
        if (selectedIconPack !is IconPackConfig) return null
        val resources = selectedIconPack.resources
        // Only the cache lookup runs on the IO dispatcher; when it misses, loadPack runs in the
        // caller's context and its result is cached for the next call.
        val iconPack = withContext(Dispatchers.IO) {
            getCachedIconPack(resources)
        } ?: IconPackLoader.loadPack(
            resources
        ).also { cachedIconPackRef = SoftReference(it) }
        val packagesToResources = mutableMapOf<String, String>()
        val resourcesToComponentName = mutableMapOf<String, ComponentName>()
        // Entries whose component cannot be resolved are skipped. Keys are the component's
        // package, so two entries for the same package leave only the later resource.
        selectedIconPack.packages.forEach { (t, u) ->
            val componentName = selectedIconPack.getComponentName(t) ?: return@forEach
            packagesToResources[componentName.packageName] = u
            resourcesToComponentName[u] = componentName
        }
        return ResolvedIconPack(
            selectedIconPack,
            iconPack,
            packagesToResources,
            resourcesToComponentName
        ).also {
            cachedIconPack = SoftReference(it)
        }
    }

    /**
     * Opens the pack app's resources. When a dark mode override is set, the night bits of uiMode
     * are cleared and replaced with YES or NO, so pack resources resolve for that mode whatever
     * the system mode is. Any failure is printed and gives null.
     */
    fun createIconPackResources(packageName: String): IconPackResources? {
        val darkModeOverride: Boolean? = iconSettings.getDarkModeOverride()
        return try {
            var context = appContext.createPackageContext(
                packageName,
                0
            )
            if (darkModeOverride != null) {
                val config = Configuration(context.resources.configuration).apply {
                    uiMode = uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
                    uiMode = uiMode or if (darkModeOverride) {
                        Configuration.UI_MODE_NIGHT_YES
                    } else {
                        Configuration.UI_MODE_NIGHT_NO
                    }
                }
                context = context.createConfigurationContext(config)
            }
            context
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.let {
            IconPackResources(
                it.resources,
                packageName
            )
        }
    }

    /**
     * Synchronized with getIconCache and the size getters on the same lock. After the first call
     * following saveIconPack, the same cached shape is returned until saveIconPack resets the
     * flag.
     */
    fun loadSelectedIconPack(): IconShape? {
        synchronized(this) {
            if (!reloadPending.getAndSet(true)) {
                cachedIconShape = resolveShape(getIconPackPackage())
            }
            return cachedIconShape
        }
    }

    /**
     * The "~dots~" marker maps to DotsIconShape; any other name is tried as an installed package
     * and gives null if its resources cannot be opened.
     */
    fun resolveShape(packageName: String?): IconShape? {
        return when (packageName) {
            null -> null
            "~dots~" -> {
                DotsIconShape(appContext)
            }

            else -> {
                createIconPackResources(packageName)?.let {
                    IconPackLoader.createShape(it)
                }
            }
        }
    }

    /**
     * Unlike loadIconPack's fast path, this checks the requested package against prefs, not
     * against the cached pack itself.
     */
    private fun getCachedIconPack(resources: IconPackResources): IconPack? {
        return if (resources.packageName == getIconPackPackage()) {
            cachedIconPackRef?.get()
        } else null
    }

    /**
     * Recomputes pixel sizes only when the summed default size changed.
     */
    private fun updateDefaultIconSize(appContext: Context) {
        val width = DimenUtils.getFloatDimen(appContext, R.dimen.default_app_icon_size) +
                DimenUtils.getFloatDimen(appContext, R.dimen.default_app_icon_size_tablet_mode_addend)
        if (width == appIconSize) {
            return
        }
        appIconSize = width
        updateIconSizes()
    }

    /**
     * Buckets are scanned from 640 down and each one that qualifies overwrites dpi. With max size
     * 100: 640 gives 192 and 480 gives 144, both qualifying, while 320 gives 96, which does not,
     * so the result is 480. If no bucket reaches the max size, as with 200, dpi stays 640.
     */
    fun getNearestDensityDpi(): Int = synchronized(this) {
        val maxIconSize = getMaxIconSize()
        val dpiBuckets = intArrayOf(120, 160, 213, 240, 320, 480, 640)
        var dpi = 640
        // smallest density bucket whose 48dp icon still covers the max icon size
        for (index in dpiBuckets.indices.reversed()) {
            if (dpiBuckets[index] * 48f / DisplayMetrics.DENSITY_DEFAULT >= maxIconSize) {
                dpi = dpiBuckets[index]
            }
        }
        dpi
    }

    /**
     * Example: percentage 120 and default 60 give 72, so baseIconSize is dpToPx(72). The large and
     * tablet sizes use 72 × 1.5 / 1.75, about 61.7, unless the popup minimum is higher.
     */
    fun updateIconSizes() {
        val appIconSize =
            prefs.getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100) / 100F * this.appIconSize

        val minimumAppIconSize = DimenUtils.getFloatDimen(
            appContext,
            R.dimen.popup_item_min_icon_size
        )
        baseIconSize = dpToPx(appIconSize)

        val dpiBuckets = intArrayOf(120, 160, 213, 240, 320, 480, 640)
        // density bucket lookup for the base icon size; the result is not used
        for (index in dpiBuckets.indices.reversed()) {
            if (dpiBuckets[index] * 48f / DisplayMetrics.DENSITY_DEFAULT >= baseIconSize) {
                val dpi = dpiBuckets[index]
            }
        }
        largeIconSize = dpToPx((appIconSize * (1.5F / 1.75F)).coerceAtLeast(minimumAppIconSize))
        tabletIconSize = dpToPx((appIconSize * (1.5F / 1.75F)).coerceAtLeast(minimumAppIconSize))
        val density = baseIconSize
        val resId = R.dimen.medium_icon_size.let { resId ->
            val tempDensity = DimenUtils.getIntDimen(appContext, resId)
            if (density < tempDensity) tempDensity else density
        }
        val previousMaxIconSize =
            prefs.getInt(
                "dralalio.launcher.key.MAX_ICON_SIZE",
                0
            )
        val now = System.currentTimeMillis()
        // A larger max size is stored at once and the renderer is dropped so new icons are drawn
        // at the new size. A smaller one replaces it only once the stored timestamp is more than a
        // week old.
        if (resId > previousMaxIconSize) {
            // max icon size increased
            prefs.edit {
                putLong(
                    "dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME",
                    now
                )
                putInt("dralalio.launcher.key.MAX_ICON_SIZE", resId)
            }
            clearIconCache()
        } else if (resId < previousMaxIconSize) {
            // max icon size decreased
            val lastIconSizeReachedTime =
                prefs.getLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", 0)
            // replace the max size for size generations, only if last time more than 7 days
            if (now - lastIconSizeReachedTime > 604800000L) {
                prefs.edit {
                    putLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", now)
                    putInt("dralalio.launcher.key.MAX_ICON_SIZE", resId)
                }
                clearIconCache()
            }
        } else if (resId == previousMaxIconSize) {
            // same icon size
            val lastIconSizeReachedTime =
                prefs.getLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", 0)
            // While the size stays the same, the timestamp is refreshed at most daily, which keeps
            // a later decrease waiting the full week.
            if (now - lastIconSizeReachedTime > 86400000L) {
                // more than 24h
                prefs.edit {
                    putLong(
                        "dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME",
                        now
                    )
                }
            }
        }
    }
    /**
     * Shape 1 uses the system's config_icon_mask string when the platform defines it and falls
     * back to a fixed path otherwise; any value outside 1..4 throws SwitchCaseException. Writing
     * ADAPTIVE_ICON_SHAPE_PATH does not re-enter this method, since onSharedPreferenceChanged
     * ignores that key.
     */
    fun updateAdaptiveIconShape(force: Boolean) {
        val oldShape = shapePathString.get()
        val newShape = when (getIconShape()) {
            1 -> {
                val identifier = Resources.getSystem()
                    .getIdentifier("config_icon_mask", "string", "android")
                if (identifier != 0) {
                    appContext.resources.getString(identifier)
                } else {
                    "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
                }
            }

            2 -> {
                "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
            }

            3 -> {
                "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            }

            4 -> {
                "M50,0L80,0 A20,20,0,0 1 100,20 L100,80 A20,20,0,0 1 80,100 L20,100 A20,20,0,0 1 0,80 L 0,20 A20,20,0,0 1 20,0z"
            }

            else -> {
                throw SwitchCaseException(getIconShape())
            }
        }
        if (oldShape != newShape || force) {
            prefs.edit {
                putString(
                    "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH",
                    newShape
                )
            }
            // The string and the parsed Path are updated together so getShapePath matches the
            // stored path string.
            shapePathString.set(newShape)
            shapePathRef.set(PathParser.createPathFromPathData(newShape))
            Logger.debug("adaptive icon shape changed: $oldShape -> $newShape")
            clearIconCache()
        }
    }

    /**
     * Default shape 3 matches the fallback path init uses when no path is stored.
     */
    private fun getIconShape(): Int = prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 3)

    /**
     * Snaps dp to the nearest whole multiple of the display density: with density 2.75 and dp 100,
     * 100 / 2.75 rounds to 36, and 36 × 2.75 = 99, so the result is 99.
     */
    fun dpToPx(dp: Float): Int {
        val density = appContext.resources.displayMetrics.density
        val a = (dp / density).roundToInt()
        return (a * density).roundToInt()
    }

    /**
     * Static references shared by all instances; each new instance overwrites them in init, and
     * getShapePath returns null until one has run.
     */
    companion object {
        @JvmField
        var shapePathString: AtomicReference<String> = AtomicReference()

        @JvmField
        var shapePathRef: AtomicReference<Path> = AtomicReference()

        fun getShapePath(): Path? = shapePathRef.get()
    }

    /**
     * Runs after all property initializers above, so appIconSize is already 0. The listener is
     * registered last, after the mask and sizes are set up.
     */
    init {
        val pathString = prefs.getString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", null)
            ?: "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
        shapePathString.set(pathString)
        shapePathRef.set(PathParser.createPathFromPathData(pathString))
        updateDefaultIconSize(appContext)
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    interface ShapeChangeListener {
        fun onShapeChanged()
    }
}
