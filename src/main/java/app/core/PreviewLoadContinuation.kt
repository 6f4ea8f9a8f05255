package app.core

import dralalio.launcher.R

/**
 * Suspends until previewSource returns an item; a null result only shows the unknown-error toast
 * and leaves the adapter and action queue untouched.
 */
private suspend fun PreviewHost.loadPreview() {
    val item: ShortcutItem? = previewSource.loadItem()

    when {
        item != null -> {
            adapter.addShortcuts(item)
            // Runs after the adapter has received the item's shortcuts, passing the same non-null
            // item to the action queue.
            actionQueue.registerAppActionIntentCallback(item)
        }
        else -> Toaster.show(
                context,
                R.string.error_unknown,
                context,
                0
        )
    }
}
