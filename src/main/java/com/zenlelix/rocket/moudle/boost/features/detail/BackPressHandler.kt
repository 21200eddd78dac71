/*
 * Supplies a callable that forwards each invocation to the activity's onBackPressed.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

internal class BackPressHandler(private val activity: BoostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
