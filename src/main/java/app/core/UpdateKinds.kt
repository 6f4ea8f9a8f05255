package app.core

/** The kinds of content update a [SyncController] queues. */
object UpdateKinds {
    /** The content of a custom shortcut that opens a link or an app. */
    const val KEY_URL_APP = "url_app"
}
