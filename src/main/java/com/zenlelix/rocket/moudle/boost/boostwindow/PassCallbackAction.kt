/*
 * Wraps onPass as a function object that forwards each call unchanged.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class PassCallbackAction(
    private val onPass: () -> Unit
) : () -> Unit {
    override fun invoke() {
        this.onPass()
    }
}
