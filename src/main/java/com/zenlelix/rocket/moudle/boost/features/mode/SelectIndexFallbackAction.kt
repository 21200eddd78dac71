/*
 * Selects the stored index when invoked. ModeDialogAction passes it as the dual-channel dialog's
 * confirm callback.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

internal class SelectIndexFallbackAction(
    private val selector: BoostModeSelector,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        selector.setSelectedIndexOf(index)
    }
}
