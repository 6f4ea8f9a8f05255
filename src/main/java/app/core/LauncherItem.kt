/*
 * Serves as the abstract base for launcher entries, each built from a user, an EntryKey that alone
 * decides equality and hashing, display text, a rank, and services unpacked from a Payload.
 * Subclasses supply icon loading and launching and override capability flags, most of which
 * default to false. resolveIcon loads an icon once off the main thread and caches it until
 * invalidate clears it. Companion comparators sort items, picked by a shared preference.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.savesystem.Database
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

abstract class LauncherItem(
    val user: PackageUser,
    val key: EntryKey,
    val label: String,
    val sortName: String,
    val itemType: Int = 0,
    val title: TitleText,
    val rank: Int = 0,
    payload: Payload,
) {
    val context: Context = payload.context
    val launchLogger: ItemSyncScheduler = payload.itemInfoLaunchLogger
    val iconCacheWatcher: IconCacheWatcher = payload.itemInfoIconCacheWatcher
    val database: Database = payload.database
    val iconManager: IconShapeManager = payload.iconManager
    val coroutineScope: CoroutineScope = payload.coroutineScope
    val userManager: UserSource = payload.userManager

    /**
     * Drawn from the shared companion counter, so every instance gets its own serial even when
     * keys are equal; sameSerial compares this, not the key.
     */
    val serialNumber: Int = idCounter.getAndIncrement()
    var icon: Drawable? = null
    var itemId = 0L

    /**
     * verifyPersistable relies on this returning null exactly when isValid is false.
     */
    open suspend fun loadData(q: DataSource): ItemChangeSet? = q.loadItem(this, false)

    open val optionalId: Long?
        get() = null

    /**
     * Unless overridden, only AppItem instances pass, and checkPersistable fails for anything
     * else.
     */
    open val isPersistable: Boolean
        get() = this is AppItem

    open val isSaveable: Boolean
        get() = this is AppItem

    open val isSupported: Boolean
        get() = true

    open val isValid: Boolean
        get() = true

    open val isHidden: Boolean
        get() = false

    open val isEditable: Boolean
        get() = false

    open fun onVisibleBoundsChanged(launcher: LauncherComponent, bounds: Rect, gravity: Bundle) {}

    open fun isEnabled(): Boolean = true

    abstract fun loadIcon(context: Context): Drawable?

    open fun isCacheable(): Boolean = false

    open val isPinned: Boolean
        get() = false

    open val movable: Boolean
        get() = false

    open val removable: Boolean
        get() = false

    open val pinnable: Boolean
        get() = false

    open val isLaunchable: Boolean
        get() = false

    open val isShortcut: Boolean
        get() = false

    /** Drops what was loaded for the item (its icon), so it is loaded anew. */
    fun invalidate() {
        icon = null
    }

    abstract fun launch(launcher: LauncherComponent, source: View? = null, params: LaunchOptions? = null, animOptions: Bundle? = Interpolators.launchAnimationOptions(source))

    /**
     * Subclasses that allow removal must override this, since the default throws.
     */
    open fun onRemove(launcher: LauncherComponent) {
        throw UnsupportedOperationException()
    }

    override fun hashCode(): Int = key.uniqueId()

    /**
     * Only the key counts, matching hashCode, so items with equal keys but different serials are
     * equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LauncherItem) return false
        return key == other.key
    }

    fun sameSerial(other: LauncherItem): Boolean {
        return serialNumber == other.serialNumber
    }

    fun hasOptionalId(): Boolean {
        return optionalId != null
    }

    override fun toString(): String {
        return "Ii(l=***, i=$key)"
    }

    /**
     * Keeps the key within a packed range: id must be nonzero and below 2^24, and type below 256.
     * For example, id 0x1000000 fails the second check. A failure throws IllegalStateException; on
     * success the item itself is returned for chaining.
     */
    fun checkPersistable(): LauncherItem = apply {
        check(key.id != 0) { "SubId of $key is 0" }
        check(key.id ushr 24 == 0) { "SubId of $key exceeds bit range" }
        check(key.type ushr 8 == 0) { "Type of $key type exceeds bit range" }
        check(isPersistable) { "$this is not persistable because isPersistable is false." }
    }

    suspend fun resolveIcon(context: Context): Drawable {
        icon?.let { return it }

        // Loads on the I/O dispatcher and substitutes a transparent drawable when loadIcon gives
        // null, so the result is never null. Cacheable items register a weak reference with the
        // watcher, so the watcher does not keep them alive. Each fresh load after invalidate adds
        // another reference.
        return withContext(SyncGlobals.ioDispatcher) {
            loadIcon(context) ?: ColorDrawable(Color.TRANSPARENT)
        }.also { icon = it }.apply {
            if (isCacheable()) iconCacheWatcher.watchedItems.add(WeakReference(this@LauncherItem))
        }
    }

    /**
     * Loads the item's [ItemChangeSet] and checks that a result is present
     * exactly when the [isValid] flag is set.
     */
    suspend fun verifyPersistable(q: DataSource): ItemChangeSet? {
        return loadData(q).also {
            // A null result fails for a valid item, and a non-null result fails for an invalid
            // one.
            check((it == null).let { it2 -> if (isValid) !it2 else it2 })
        }
    }

    suspend fun hasPermission(sender: MessageSink, permission: String): Boolean {
        // Suspends until the dialog ends, and only POSITIVE counts as granted.
        return sender.showAndAwait(builderAction = PermissionCheckBlock(this, permission)) == DialogResult.POSITIVE
    }

    data class Payload(
        val context:                   Context,
        val itemInfoLaunchLogger:      ItemSyncScheduler,
        val itemInfoIconCacheWatcher:  IconCacheWatcher,
        val database:                  Database,
        val iconManager:               IconShapeManager,
        val coroutineScope:            CoroutineScope,
        val userManager:               UserSource,
    )

    companion object {
        val idCounter = AtomicInteger()
        fun comparator(preferences: SharedPreferences): Comparator<LauncherItem> {
            // A missing key counts as on, which selects titleOrder.
            return if (preferences.getBoolean("dralalio.launcher.key.SMART_SORT", true)) titleOrder else alphabeticalOrder
        }
        @JvmField
        val rankOrder = object : Comparator<LauncherItem> {
            private val priorities = SortPriorities.defaultPriorities()
            override fun compare(
                p0: LauncherItem,
                p1: LauncherItem,
            ): Int {
                // Each step decides only when nonzero. Higher rank comes first; then a lower
                // package priority, with unlisted packages at Int.MAX_VALUE; then non-sortsLast
                // before sortsLast; then higher sortWeight; then sortName; then higher key id. For
                // ranks 3 and 5, 5-3=2 puts the rank-3 item after.
                return (p1.rank - p0.rank).takeIf { it != 0 } ?: (priorities[p0.user.packageName] ?: Int.MAX_VALUE).minus(priorities[p1.user.packageName] ?: Int.MAX_VALUE).takeIf { it != 0 } ?: ((p0 as? AppItem)?.sortsLast == true).compareTo((p1 as? AppItem)?.sortsLast == true).takeIf {
                    it != 0
                } ?: ((p1 as? AppItem)?.sortWeight() ?: 0)
                    .compareTo((p0 as? AppItem)?.sortWeight() ?: 0).takeIf { it != 0 } ?: p0.sortName.compareTo(p1.sortName).takeIf { it != 0 } ?: p1.key.id - p0.key.id
            }
        }

        val titleOrder = object : Comparator<LauncherItem> {
            override fun compare(p0: LauncherItem, p1: LauncherItem): Int {
                // Title ties fall through to the full rank order.
                return p0.title.compareTo(p1.title).takeIf {
                    it != 0
                } ?: rankOrder.compare(p0, p1)
            }
        }

        val alphabeticalOrder: Comparator<LauncherItem> = object : Comparator<LauncherItem> {
            override fun compare(p0: LauncherItem, p1: LauncherItem): Int {
                // Title ties fall back to sortName and then to descending key id, ignoring rank
                // and package priority.
                return p0.title.compareTo(p1.title).takeIf {
                    it != 0
                } ?: p0.sortName.compareTo(p1.sortName).takeIf {
                    it != 0
                } ?: p1.key.id - p0.key.id
            }
        }
    }
}
