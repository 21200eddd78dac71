/*
 * Wraps a no-argument callback and forwards each invocation to it unchanged.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class OnFailAction(private val onFail: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFail.invoke()
    }
}
