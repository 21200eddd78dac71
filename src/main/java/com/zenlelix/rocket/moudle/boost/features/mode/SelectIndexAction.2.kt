/*
 * Deferred callback that, when invoked, selects the stored index on the stored selector.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

internal class SelectIndexAction(
    private val selector: BoostModeSelector,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        selector.setSelectedIndex(index)
    }
}
