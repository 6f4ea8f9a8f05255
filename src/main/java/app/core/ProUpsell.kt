/*
 * Describes an upgrade offer by variant and source. Its purchase suspends while the given dialog
 * is used, and ProState answers pro status synchronously.
 */
package app.core

/** Offers the pro upgrade; the purchase step supplies it. */
interface ProUpsell {
    fun offer(variant: Boolean, source: UpsellSource): Offer

    interface Offer {
        val title: CharSequence
        val subtitle: CharSequence?

        suspend fun purchase(dialog: BuilderDialog)
    }
}

/** Where an upgrade offer was made. */
enum class UpsellSource {
    FEATURE_PREVIEW,
}

/** Whether the user has pro; the purchase step supplies it. */
fun interface ProState {
    fun isPro(): Boolean
}
