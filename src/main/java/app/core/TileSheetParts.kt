/*
 * Mostly plain contracts and holders; ScrollHintBinder alone acts, wiring a horizontal list and
 * keeping a hint in step with whether the list can still scroll toward its end.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import dralalio.launcher.ui.RubberBandLayout

/** A sheet of tiles that a dialog shows. */
interface TileSheet

/** What the tile sheet's actions do. */
fun interface ActionHandler {
    /** Closes [sheet]. */
    fun closeSheet(sheet: TileSheet)
}

/** Where the tile sheet's tiles come from. */
interface TileDataStore {
    /** The icon packs installed now. */
    fun loadIconPacks(): List<IconPackInfo>
}

/** How the tile sheet offers its tiles: when [blocked], its action tile does nothing. */
class TileOptions(@JvmField val blocked: Boolean)

/** What a dialog's content runs in: [scope] ends with the dialog. */
class DialogDependencies(@JvmField val scope: CoroutineScope)

/**
 * Lays out [adapter]'s icons in one horizontal row in [recyclerView] and shows [scrollHint] while more of the row lies
 * beyond its end.
 */
class ScrollHintBinder(
    val recyclerView: RecyclerView,
    val adapter: IconDialogAdapter,
    val settings: LauncherSettings,
    val rubberBandLayout: RubberBandLayout,
    val scrollHint: View,
) {
    init {
        // Not reversed, so direction 1 in updateHint means toward the row's end.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll step, so the hint hides once the end is reached.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateHint()
        })
        // A resize changes what fits, so each layout pass refreshes the hint as well.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateHint() }
    }

    private fun updateHint() {
        // INVISIBLE keeps the hint's space, so showing or hiding it does not shift the layout
        // around it.
        scrollHint.visibility = if (recyclerView.canScrollHorizontally(1)) View.VISIBLE else View.INVISIBLE
    }
}
