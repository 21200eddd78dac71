package com.zenlelix.rocket.brirorex.service

/**
 * Stateless single instance that forwards onBoosterRetryMoreTimes to the callback it is invoked
 * with.
 */
object RetryMoreTimesNotifier: (IBoosterCallback) -> Unit {
    override fun invoke(callback: IBoosterCallback) {
        callback.onBoosterRetryMoreTimes()
    }
}
