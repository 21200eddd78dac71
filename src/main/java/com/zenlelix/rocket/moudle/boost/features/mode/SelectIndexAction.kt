/*
 * A deferred callback that selects the stored index on the selector. ModeOptionClickAction uses it
 * as a dialog's confirm action.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

internal class SelectIndexAction(
    private val selector: BoostModeSelector,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        selector.setSelectedIndexOf(index)
    }
}
