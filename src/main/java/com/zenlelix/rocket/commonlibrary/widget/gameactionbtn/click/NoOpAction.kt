/*
 * Singleton no-argument function whose invoke returns without doing anything.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

internal object NoOpAction : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // empty
    }
}
