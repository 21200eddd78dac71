/*
 * Stateless singleton action that calls onCompleted on whatever callback it is invoked with.
 */
package com.zenlelix.rocket.brirorex.service

internal object ServiceStopAction : (BoosterCallback) -> Unit {
    override fun invoke(callback: BoosterCallback) {
        callback.onCompleted()
    }
}
