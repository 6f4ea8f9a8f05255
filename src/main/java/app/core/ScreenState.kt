/*
 * Placeholder starting screen: its load always gives no rows and no sections, and it cannot
 * expand.
 */
package app.core

/**
 * The screen the home controller starts on, before the home screen is applied: it has no kind, lists nothing and
 * never gets a scope, so leaving it cancels none.
 */
class ScreenState(payload: AbstractScreen.Payload) : AbstractScreen(payload, null, IntArray(0), false, null) {
    override suspend fun loadItems(): LoadResult = LoadResult(emptyList(), emptyList())

    override fun isExpandable(): Boolean = false
}
