/*
 * Defines one step of the booster chain. Its default chainProceed calls chain.proceed when the
 * error is null, or chain.onError when it is not.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.service.BoosterStep

interface BoosterInterceptor {

    val boosterStep: BoosterStep?

    suspend fun intercept(chain: BoosterChain)

    suspend fun chainProceed(chain: BoosterChain, e: BoosterCoreError? = null) {
        if (e == null) {
            chain.proceed()
        } else {
            chain.onError(e)
        }
    }
}
