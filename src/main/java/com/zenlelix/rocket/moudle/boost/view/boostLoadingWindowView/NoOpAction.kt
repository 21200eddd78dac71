/*
 * Callback that does nothing, passed where an action is required.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

internal object NoOpAction: () -> Unit {
    override fun invoke() {}
}
