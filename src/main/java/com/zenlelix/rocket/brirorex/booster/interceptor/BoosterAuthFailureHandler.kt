/*
 * Forwards the cause of a failed BoosterAuthResponseBean flow to the optional onFailed callback
 * and emits nothing to the collector; a null onFailed makes it do nothing.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import kotlinx.coroutines.flow.FlowCollector

class BoosterAuthFailureHandler(
    private val onFailed: (suspend (Throwable?) -> Unit)?
) {
    suspend operator fun invoke(
        it: FlowCollector<BoosterAuthResponseBean?>,
        cause: Throwable
    ) {
        onFailed?.invoke(cause)
    }
}
