/*
 * Forwards each invocation unchanged to the wrapped no-argument callback, adding nothing else.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class OnFailFallbackAction(private val onFail: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFail.invoke()
    }
}
