/*
 * Wraps a lambda as a no-argument function that only runs that lambda when invoked.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

private class ContinueAction(private val onContinue: () -> Unit) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        onContinue()
    }
}
