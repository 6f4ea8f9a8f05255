/*
 * Keeps an in-memory copy of launcher items, built from a SnapshotSource and guarded by the
 * model's own monitor. App entries live in an array indexed by id, and shortcuts and groups live
 * in lists that are searched by key. Read methods resolve an entry key by its type code,
 * optionally filter out disabled items, and share a cached sorted list until clearSortedItems
 * drops it. Writes go through execute: a ModelTransactionState session stores items in memory and
 * records them as added, updated or removed. ModelUpdater then deletes database rows and related
 * data on the IO dispatcher and notifies listeners on the main thread.
 */
package app.core

import android.content.SharedPreferences
import android.database.SQLException
import dralalio.launcher.app.AppEntity
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.WidgetEntity
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LauncherModel(
    snapshot: SnapshotSource,
    val appItemPayload: AppItemPayload,
    val itemFactory: ItemFactory,
    val dataFactory: DataFactory,
    val callbacks: ModelCallbacks,
    val configStore: ConfigStore,
    val homeCards: HomeCards,
    val database: Database,
    val preferences: SharedPreferences,
    val users: UserSource) : ModelApi, ItemStore {

    /**
     * Indexed directly by app id, so slots for unused ids stay null. It is sized maxAppId + 1 on
     * load and grown by store.
     */
    lateinit var appItems: Array<AppItem?>
    /**
     * store inserts into this list by binary search with ChangeComparators.BY_KEY, so it relies on
     * the list already being in that order.
     */
    lateinit var widgetItems: MutableList<GroupRecord>
    /**
     * store keeps only active shortcuts here and inserts them by binary search with
     * ChangeComparators.BY_KEY.
     */
    lateinit var workspaceItems: MutableList<ShortcutItem>
    /**
     * Cache for listItems; null means the next call rebuilds it.
     */
    var sortedItems: List<LauncherItem>? = null
    /**
     * Serializes whole transactions in runCoroutine. It is separate from the model's own monitor,
     * which the read methods use.
     */
    val lock = Any()
    /**
     * Notified after each transaction that changed something; runCoroutine reads this list on the
     * main thread.
     */
    val listeners = mutableListOf<EntryListener>()

    init {
        loadFromSnapshot(snapshot)
    }

    /**
     * Returns the model's current instance for the item's key, whether enabled or not, and falls
     * back to the passed item when the key resolves to nothing. The cast assumes the stored item
     * for that key has the caller's type.
     */
    override fun <T : LauncherItem> resolveItem(item: T): T {
        return synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            loadEntry(item.key, false) as T?
        } ?: item
    }

    /**
     * Builds the fingerprint text from the last 30 non-null app items in id order, appending each
     * item's absolute order and the absolute hash codes of its owner and activity; the click
     * handler does nothing.
     */
    override fun computeFingerprint(key: FingerprintKey, builder: FingerprintResult.Builder): FingerprintResult {
        return appItems.filterNotNull().takeLast(30).run {

            val sb = StringBuilder()
            forEach {
                sb.append(abs(it.order))
                sb.append(abs(it.owner.hashCode()))
                sb.append(abs(it.activity.hashCode()))
            }
            builder.source.toFingerprintResult(builder,
                    text = sb,
                    groupTag = "",
                    onClick = { _, _ -> })
        }
    }

    /**
     * Replaces all three collections. Example: apps with ids 3 and 5 having flag bit 0x10 give
     * cols = 8; with channel_multiplier 2 the model registers itself 16 times with homeCards for
     * CHANNEL_VERSION.
     */
    fun loadFromSnapshot(snapshot: SnapshotSource) {
        val f1 = snapshot.maxAppId
        // One slot past the largest id, so record.id can be used as the index without offset.
        appItems = arrayOfNulls(f1 + 1)
        var cols = 0
        for (record in snapshot.apps) {
            appItems[record.id] = AppItem(record, appItemPayload.provider)
            if ((record.flags and 0x10) == 16) {
                cols += record.id
            }
        }
        // A missing preference gives a multiplier of 1.
        val multiplier = configStore.getLong("channel_multiplier")?.toInt() ?: 1
        val finalCols = cols * multiplier
        // The tracker is registered once per counted unit.
        repeat(finalCols) {
            homeCards.register(FingerprintKey.CHANNEL_VERSION, this)
        }
        workspaceItems = snapshot.shortcuts.map {
            itemFactory.create(it)
        }.toMutableList()
        widgetItems = snapshot.groups.map {
            GroupRecord(it, dataFactory.provider)
        }.toMutableList()
    }

    /**
     * Enabled apps in id order, excluding the launcher's own home activity.
     */
    override fun listEntries(): List<AppItem> {
        return synchronized(this) {
            appItems.filterNotNull().filter {
                it.isEnabled() && !(it.activity == LauncherComponents.HOME_ACTIVITY)
            }
        }
    }

    /**
     * Linear scan with no locking of its own; the other callers in this class invoke it while
     * holding the model monitor.
     */
    fun findWorkspaceItem(id: Int): ShortcutItem? {
        return workspaceItems.firstOrNull {
            it.key.id == id
        }
    }

    override fun unregisterListener(listener: EntryListener) {
        listeners.remove(listener)
    }

    /**
     * Each call uses a fresh ModelUpdater and therefore a fresh session.
     */
    override suspend fun <T> execute(block: (ItemStore.Session) -> T): T {
        return ModelUpdater().runCoroutine(block)
    }

    /**
     * The first DataSource listener found in this list is notified before all the other listeners.
     */
    override fun registerListener(listener: EntryListener) {
        listeners.add(listener)
    }

    /**
     * Unlike loadEntry, this always drops disabled items.
     */
    override fun findEntry(key: EntryKey): LauncherItem? {
        return synchronized(this) { resolveItemForKey(key, true) }
    }

    /**
     * Returns a copy, so callers can iterate while a transaction changes the list.
     */
    override fun listTasks(): List<ShortcutItem> {
        return synchronized(this) {
            workspaceItems.toList()
        }
    }

    /**
     * Rebuilds only when the cache is null: enabled apps plus shortcuts whose isListed is true,
     * sorted by a comparator that depends on preferences. runCoroutine clears the cache after any
     * change, and initialize clears it too.
     */
    override fun listItems(): List<LauncherItem> {
        return synchronized(this) {
            sortedItems ?: run {
                val appItems = listEntries()
                val addedItems = listTasks()
                val list = ArrayList<LauncherItem>(appItems.size + addedItems.size)
                list.addAll(appItems)
                list.addAll(addedItems.filter {
                    it.isListed()
                })
                list.sortWith(LauncherItem.comparator(preferences))
                sortedItems = list
                list
            }
        }
    }

    /**
     * Collects every app of one owner, including disabled ones only when includeDisabled is set.
     */
    override fun queryEntries(ownerId: PackageUser, includeDisabled: Boolean): List<AppItem> {
        return synchronized(this) {
            val result = ArrayList<AppItem>(4)
            appItems.forEach { item ->
                if (item != null && item.owner == ownerId && (item.isEnabled() || includeDisabled)) {
                    result.add(item)
                }
            }
            result
        }
    }

    override fun clearSortedItems() {
        synchronized(this) {
            sortedItems = null
        }
    }

    /**
     * Copies the array but shares the items, so nulling a slot later does not affect the copy.
     */
    override fun getAllEntries(): Array<AppItem?> {
        return synchronized(this) {
            appItems.copyOf()
        }
    }

    override fun listGroups(): List<GroupRecord> {
        return synchronized(this) {
            widgetItems.toMutableList()
        }
    }

    /**
     * Returns the owner's only matching app, or null when there is none or more than one. With
     * enabledOnly, a disabled app of that owner also returns null instead of being skipped; for
     * example, enabled A followed by disabled B yields null. The return inside forEach leaves
     * findFirst directly.
     */
    override fun findFirst(ownerId: PackageUser, enabledOnly: Boolean): AppItem? {
        synchronized(this) {
            val result = AtomicReference<AppItem?>(null)
            appItems.forEach { item ->
                if (item != null && item.owner == ownerId) {
                    if (item.isEnabled() || !enabledOnly) {
                        if (result.get() == null) {
                            result.set(item)
                        } else {
                            return null
                        }
                    } else {
                        return null
                    }
                }
            }
            return result.get()
        }
    }

    /**
     * Looks up the stored row for the home activity under the current user. Any exception is
     * reported and turned into null.
     */
    override fun getState(): AppEntity? {
        return try {
            database.appDao().find(LauncherComponents.HOME_ACTIVITY.packageName, LauncherComponents.HOME_ACTIVITY.className, users.current())
        } catch (ome: Exception) {
            ErrorReporter.report(ome, null)
            null
        }
    }

    /**
     * store and remove use this to fetch the previous version of a key, ignoring enabled state.
     */
    override fun loadEntry(key: EntryKey, enabledOnly: Boolean): LauncherItem? {
        return synchronized(this) {
            resolveItemForKey(key, enabledOnly)
        }
    }

    override fun getEntry(id: Int, enabledOnly: Boolean): AppItem? {
        return synchronized(this) {
            getAppItemAt(id)?.takeIf { it.isEnabled() || !enabledOnly }
        }
    }

    /**
     * Dispatches on the key type: 0 reads the app array, 2 the shortcuts, 1 the groups, and 6 asks
     * callbacks to create an item for a nonzero id. Other types give null. Callers hold the model
     * monitor.
     */
    fun resolveItemForKey(key: EntryKey, enabledOnly: Boolean): LauncherItem? {
        return when (key.type) {
            0 -> getAppItemAt(key.id)
            2 -> findWorkspaceItem(key.id)
            1 -> widgetItems.firstOrNull { it.key.id == key.id }
            6 -> if (key.id != 0) callbacks.createItem(key.id) else null
            else -> null
        }?.takeIf { it.isEnabled() || !enabledOnly }
    }

    /**
     * Puts apps first, then groups, then shortcuts; a later put replaces an earlier one with an
     * equal key. With fromDatabase, shortcuts come from every row in shortcutDao, so the map can
     * include shortcuts that store kept out of workspaceItems.
     */
    override fun getEntryMap(fromDatabase: Boolean): Map<EntryKey, LauncherItem> {
        return synchronized(this) {
            LinkedHashMap<EntryKey, LauncherItem>().apply {
                appItems.forEach {
                    if (it != null) {
                        put(it.key, it)
                    }
                }
                widgetItems.forEach {
                    put(it.key, it)
                }
                if (fromDatabase) {
                    database.shortcutDao().getAll().forEach {
                        val item = itemFactory.create(it)
                        put(item.key, item)
                    }
                } else {
                    workspaceItems.forEach { item ->
                        put(item.key, item)
                    }
                }
            }
        }
    }

    /**
     * Keys that resolve to nothing, or are filtered out, are dropped; the rest keep their input
     * order.
     */
    override fun fetchItems(list: List<EntryKey>, enabledOnly: Boolean): List<LauncherItem> {
        return synchronized(this) {
            list.mapNotNull {
                resolveItemForKey(it, enabledOnly)
            }
        }
    }

    /**
     * An id at or beyond the array size gives null instead of throwing.
     */
    fun getAppItemAt(id: Int): AppItem? {
        return if (id < appItems.size) appItems[id] else null
    }

    /**
     * Rebuilds storage from the installed activities. The feed, shortcut and widget tables are
     * cleared, the data source is reset, and the app table is replaced; each step reports its own
     * SQLException and continues. The model then reloads from the database.
     */
    override fun initialize(database: Database, appsService: LauncherAppsService, dataSource: DataSource, callback: OpenCallback) {

        val installedApps = appsService.getAllActivities()
        val availableProviders = ArrayList<AppEntity>(installedApps.size)
        val factory = callback.recordFactory()
        var order = 1
        for (info in installedApps) {
            try {
                availableProviders.add(factory.fromActivity(info, order, true))
                // Incremented only after a successful conversion, so a skipped activity does not
                // use up an order number.
                order++
            } catch (ome: SQLException) {
                ErrorReporter.report(ome, null)
            }
        }

        val ctx = database

        try {
            ctx.feedDao().clear()
        } catch (ome: SQLException) {
            ErrorReporter.report(ome, null)
        }

        try {
            ctx.shortcutDao().clear()
        } catch (ome: SQLException) {
            ErrorReporter.report(ome, null)
        }

        try {
            ctx.widgetDao().clear()
        } catch (ome: SQLException) {
            ErrorReporter.report(ome, null)
        }

        try {
            dataSource.reset()
        } catch (ome: SQLException) {
            ErrorReporter.report(ome, null)
        }

        try {
            ctx.appDao().clear()
            ctx.appDao().insertAll(availableProviders)
        } catch (ome: SQLException) {
            ErrorReporter.report(ome, null)
        }

        // Reloading replaces the in-memory collections, and the cached sorted list is cleared
        // because it still holds the old items.
        loadFromSnapshot(SnapshotSource(ctx))
        clearSortedItems()
    }

    /**
     * Accepts every fingerprint key.
     */
    override fun handles(key: FingerprintKey): Boolean {
        return true
    }

    /**
     * Collects one transaction's changes while writing items into the model. The sets remove
     * duplicates using LauncherItem equality.
     */
    class ModelTransactionState(val model: LauncherModel) : ItemStore.Session {

        val added = mutableSetOf<LauncherItem>()
        val updated = mutableSetOf<LauncherItem>()
        val removed = mutableSetOf<LauncherItem>()
        val deletedKeys = mutableSetOf<EntryKey>()
        val cleanupKeys = mutableSetOf<EntryKey>()

        override fun <T : LauncherItem> resolveItem(item: T): T {
            return model.resolveItem(item)
        }

        override fun saveGroup(record: WidgetEntity): GroupRecord {
            // The generated row id is written back before wrapping, so the new group's key carries
            // it.
            val id = model.database.widgetDao().insert(record).toInt()
            record.id = id
            val item = GroupRecord(record, model.dataFactory.provider)
            store(item)
            return item
        }

        override fun saveStatus(id: Int): StatusRecord {
            // Nothing is persisted here; the cast fails if the callback returns another kind of
            // item.
            val item = model.callbacks.createItem(id) as StatusRecord
            store(item)
            return item
        }

        override fun saveShortcut(record: ShortcutRecord): ShortcutItem {

            val ctx = model.database

            when (record) {
                is ShortcutGroupRef -> {
                    // New references are inserted and get their generated id; any other record
                    // updates its existing row.
                    val id = ctx.shortcutDao().insert(record)
                    record.assignId(id.toInt())
                }
                is ShortcutRecord -> ctx.shortcutDao().update(record)
                else -> throw SwitchCaseException(record.javaClass)
            }

            val item = model.itemFactory.create(record)
            // Read before store, because store replaces or removes the old entry.
            val oldItem = synchronized(model) {
                model.findWorkspaceItem(item.key.id)
            }
            store(item)
            // A newly active shortcut also lands in updated, besides the added entry that store
            // records. A shortcut that becomes inactive is reported as removed. The require holds
            // because store only keeps active shortcuts in workspaceItems.
            if (item.isActive()) {
                if (oldItem == null) {
                    updated.add(item)
                }
            } else if (oldItem != null) {
                require(oldItem.isActive())
                removed.add(item)
            }

            return item
        }

        override fun saveApp(record: AppEntity): AppItem {

            val ctx = model.database

            when (record) {
                is ItemRef -> {
                    val id = ctx.appDao().insert(record)
                    record.assignId(id.toInt())
                }
                is AppEntity -> ctx.appDao().update(record)
                else -> throw SwitchCaseException(record.javaClass)
            }

            val item = AppItem(record, model.appItemPayload.provider)

            // When the new record has flag bit 0x200 and the previous item did not, the item is
            // reported as removed. The old item is read before store overwrites it.
            if ((item.flags and 0x200) == 0x200) {
                val oldItem = model.getEntry(item.key.id, false)
                if (oldItem != null && oldItem.flags.let { it and 0x200 } != 0x200) {
                    removed.add(item)
                }
            }

            store(item)
            return item
        }

        /**
         * Records the current item, if any, as removed and schedules the key for row deletion and
         * related cleanup. It then drops the item from memory; type 6 and unknown types throw.
         */
        override fun remove(key: EntryKey) {

            model.loadEntry(key, false)?.let {
                removed.add(it)
            }

            cleanupKeys.add(key)
            deletedKeys.add(key)

            synchronized(model) {
                when (key.type) {
                    0 -> synchronized(model) {
                        val items = model.appItems
                        if (key.id < items.size) {
                            // The slot is set to null rather than the array being shrunk, so ids
                            // keep indexing directly.
                            items[key.id] = null
                        }
                    }
                    2 -> synchronized(model) {
                        model.workspaceItems.removeAll {
                            it.key.id == key.id
                        }
                    }
                    1 -> synchronized(model) {
                        model.widgetItems.removeAll {
                            it.key.id == key.id
                        }
                    }
                    else -> throw SwitchCaseException(key.type)
                }
            }
        }

        /**
         * Invalidates the item, writes it into the collection for its type and records it as
         * updated or added, depending on whether the key resolved before the write. Type 6 items
         * are not stored but are still recorded.
         */
        fun store(item: LauncherItem) {
            item.invalidate()
            val oldItem = model.loadEntry(item.key, false)
            model.apply {
                when (item.key.type) {
                    0 -> synchronized(model) {
                        val request = item as AppItem
                        val idx = request.key.id

                        var arr = appItems

                        // Grow the array with some headroom when the id does not fit.
                        if (idx >= arr.size) {
                            // Example: id 40 with a 32-slot array gives a new size of 51.
                            arr = Arrays.copyOf(arr, (idx + 1) + 10)
                            appItems = arr
                        }

                        arr[idx] = request
                    }
                    1 -> synchronized(model) {
                        val group = (item as GroupRecord)
                        val list = widgetItems
                        val idx = list.binarySearch(group,
                                ChangeComparators.BY_KEY)

                        if (idx >= 0) {
                            list[idx] = group
                        } else {
                            // binarySearch returns -(insertionPoint) - 1 for a missing key, so
                            // -(idx + 1) is the insertion point; for example, -3 inserts at index
                            // 2.
                            list.add(-(idx + 1), group)
                        }
                    }
                    2 -> (item as ShortcutItem).let { req ->
                        synchronized(model) {
                            // Only active shortcuts are inserted or replaced in workspaceItems; an inactive one
                            // leaves it.
                            if (req.isActive()) {
                                val list = workspaceItems

                                val i = list.binarySearch(req,
                                        ChangeComparators.BY_KEY)

                                if (i >= 0) {
                                    list[i] = req
                                } else {
                                    list.add(-(i + 1), req)
                                }
                            } else {
                                workspaceItems.removeAll { it.key.id == req.key.id }
                            }
                        }
                    }
                    6 -> { }
                    else -> throw SwitchCaseException(item.key.type)
                }
            }

            // Whether the item existed was decided before the write, ignoring enabled state.
            oldItem?.apply {
                updated.add(item)
            } ?: run {
                added.add(item)
            }
        }

        /**
         * Wraps the live sets without copying, so each call, as runCoroutine makes three, sees the
         * same changes gathered so far.
         */
        fun takeChangeSet(): ChangeSet {
            return ChangeSet(added, updated,
                    removed, deletedKeys, cleanupKeys)
        }

        class ChangeSet(
            val added: Set<LauncherItem>,
            val updated: Set<LauncherItem>,
            val removed: Set<LauncherItem>,
            val deletedKeys: Set<EntryKey>,
            val cleanupKeys: Set<EntryKey>
        )
    }
    /**
     * Inner class, so it can reach the model's database, listeners and lock.
     */
    inner class ModelUpdater {

        /**
         * For each cleanup key, deletes feed and custom icon rows by type and id, and removes feed
         * entries for the key's uniqueId with the values 1 and 3. The first SQLException stops the
         * remaining keys and is reported.
         */
        fun applyChanges(changes: ModelTransactionState.ChangeSet) {
            val stats = database.feedDao()
            val placements = database.feedDao()
            val tags = database.customIconDao()

            try {
                changes.cleanupKeys.forEach {
                    val id = it.id
                    placements.delete(it.type, id)
                    tags.delete(it.type, it.id)
                    val key = it.uniqueId()
                    stats.remove(
                            key,
                            1)
                    stats.remove(
                            key,
                            3)
                }
            } catch (ome: SQLException) {
                ErrorReporter.report(ome, null)
            }
        }

        // Runs the block and persists its changes under the model lock, then notifies listeners on the main thread.
        suspend fun <T> runCoroutine(block: (ItemStore.Session) -> T): T {
            val session = ModelTransactionState(this@LauncherModel)
            val result = withContext(Dispatchers.IO) {
                synchronized(lock) {
                    block(session).let { result ->
                        persistChanges(session.takeChangeSet())
                        applyChanges(session.takeChangeSet())
                        result
                    }
                }
            }
            // Listeners are notified only after the database work is done, and the block's result
            // is returned after that.
            withContext(Dispatchers.Main) {
                val changes = session.takeChangeSet()
                val added = changes.added
                val removed = changes.removed
                val updated = changes.updated
                Logger.debug("Item info changed. Added: " + added + " Updated: "
                        + updated + " Removed: " + removed)
                if (added.isNotEmpty() || updated.isNotEmpty() || removed.isNotEmpty()) {
                    clearSortedItems()
                    // A DataSource is notified first. The other listeners follow in reverse
                    // registration order, and further DataSource instances are skipped.
                    listeners.firstOrNull { it is DataSource }?.onItemsChanged(added, updated, removed)
                    for (i in listeners.indices.reversed()) {
                        val listener = listeners[i]
                        if (listener !is DataSource) {
                            listener.onItemsChanged(added, updated, removed)
                        }
                    }
                }
            }
            return result
        }
        /**
         * Splits the deleted keys by type into app (0), shortcut (2) and widget (1) row deletions;
         * other types are ignored. A failure in one delete skips the ones after it.
         */
        fun persistChanges(changes: ModelTransactionState.ChangeSet) {
            if (changes.deletedKeys.isNotEmpty()) {
                try {

                    database.appDao().deleteByIds(changes.deletedKeys.filter {
                        it.type == 0
                    }.map { it.id })

                    database.shortcutDao().deleteByIds(changes.deletedKeys.filter {
                        it.type == 2
                    }.map { it.id })

                    database.widgetDao().deleteByIds(changes.deletedKeys.filter {
                        it.type == 1
                    }.map { it.id })
                } catch (ome: SQLException) {
                    ErrorReporter.report(ome, null)
                }
            }
        }
    }
}
