/*
 * Wraps a detail activity's back press as a no-argument callback.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

private class OnBackPressed(private val activity: BoostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
