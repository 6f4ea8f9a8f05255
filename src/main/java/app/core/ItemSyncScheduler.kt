/*
 * Records an item launch by first throttling two analytics events per item on the calling thread,
 * then on the given scope switching to the IO dispatcher to build a flag value and insert an
 * ItemLaunch row into the queue. One timestamp is read up front and used both for the throttle
 * check and for the stored row.
 */
package app.core

import android.database.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemSyncScheduler(
    val analytics: EventNotifier,
    val scope: CoroutineScope,
    val store: DateFormatter,
    val queue: OcDao,
) {
    fun scheduleSync(screen: ItemListPresenter, item: LauncherItem, event: LaunchOptions?) {
        val now = System.currentTimeMillis()
        // The state is read before launching, so the flag reflects the screen at call time, not
        // when the coroutine runs.
        val state = screen.getCurrentState()
        val isOpenEvent = event is OpenItemEvent
        val hasActionEvent = event is ActionItemEvent
        val isRankTwelve = event is BaseItem && event.rank == 12

        // Analytics events are sent at most once every 30 minutes per item.
        val hasEnoughTimePassed = now >= item.itemId
        if (hasEnoughTimePassed) {
            // itemId holds the next time the events may fire; a call at now = 1000 blocks them
            // until 1_801_000.
            item.itemId = now + 1_800_000L
        }

        if (hasEnoughTimePassed) {
            if (isOpenEvent) {
                analytics.logEvent("open_action_item")
            }
            // open_item goes out on every call that passes the throttle; open_action_item is added
            // only for an OpenItemEvent.
            analytics.logEvent("open_item")
        }

        scope.launch {
            val dispatcher = Dispatchers.IO
            withContext(dispatcher) {
                // Low bits encode the screen state, higher bits the kind of event.
                val baseFlag =
                    when (state) {
                        ItemKind.HOME -> 0x1
                        ItemKind.ALL -> 0x2
                        ItemKind.SEARCH -> 0x4
                        else -> 0x8
                    }
                // Exactly one screen bit is set, and event bits add on top. For example, ALL
                // plus an open event gives 0x12.
                var rankFlag = baseFlag
                if (isOpenEvent) {
                    rankFlag = rankFlag or 0x10
                }
                if (hasActionEvent) {
                    rankFlag = rankFlag or 0x20
                }
                if (isRankTwelve) {
                    rankFlag = rankFlag or 0x40
                }

                val offset = store.getOffset()

                val entity =
                    ItemLaunch(
                        now,
                        offset,
                        0,
                        item.key,
                        rankFlag,
                    )

                // A SQLException is reported and the launch is dropped without retry; other
                // exceptions are not caught here.
                try {
                    queue.insert(entity)
                } catch (e: SQLException) {
                    ErrorReporter.report(e, null)
                }
            }
        }
    }
}
