/*
 * Wraps onFail as a function object that forwards each call unchanged.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class FailCallbackAction(
    private val onFail: () -> Unit
) : () -> Unit {
    override fun invoke() {
        this.onFail()
    }
}
