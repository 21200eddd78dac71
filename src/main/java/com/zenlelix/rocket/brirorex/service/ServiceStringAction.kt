/*
 * Callback action that reports a step as the state's enum ordinal plus a string, so reordering
 * BoosterState changes the reported numbers.
 */
package com.zenlelix.rocket.brirorex.service

internal class ServiceStringAction(private val state: BoosterState, private val value: String) : (BoosterCallback) -> Unit {
    override fun invoke(callback: BoosterCallback) {
        callback.onStepChanged(state.ordinal, value)
    }
}
