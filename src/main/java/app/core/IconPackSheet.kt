/*
 * Shows a titled list of tiles as a bottom sheet. createDialog builds the dialog and fills its
 * list with the adapter that tiles makes for the host. Closing a sheet hands it back to the
 * config's sink to be dismissed.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

/**
 * A sheet of tiles ([TileSheetAdapter]) that the dialog manager shows as a bottom sheet under [title]; [tiles] makes
 * the adapter for the host that shows it. Closing a sheet dismisses it from the dialog manager.
 */
class IconPackSheet(
    private val config: DialogBase.Config,
    private val title: CharSequence,
    private val tiles: (ActivityHost, IconPackSheet) -> RecyclerView.Adapter<*>,
) : DialogModel(), TileSheet, ActionHandler {
    override suspend fun createDialog(host: ActivityHost): DialogBase<out DialogModel> =
        BottomSheetRecyclerDialog<IconPackSheet>(host, this, config, title, false).apply {
            recyclerView.adapter = tiles(host, this@IconPackSheet)
        }

    override fun closeSheet(sheet: TileSheet) {
        // The cast throws for a TileSheet that is not a DialogModel.
        config.sink.dismiss(sheet as DialogModel)
    }
}
