/*
 * Turns a token-provider failure into a BoosterCoreError and passes it to the interceptor's
 * chainProceed, picking the error type from the request's network flags.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import kotlinx.coroutines.launch

internal class ProviderTokenFailedHandler(
    private val chain: BoosterChain,
    private val interceptor: UserOauthInterceptor
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Launches in the chain's coroutine scope, so invoke returns before chainProceed runs.
        chain.launch {
            if (chain.request.isWifiAvailability || chain.request.isMobileAvailability) {
                val exception = BoosterCoreError(
                    BoosterErrorType.UserOauthFailed,
                    "UserOauthFailed ${it.message}"
                )
                interceptor.chainProceed(chain, exception)
            } else {
                // Reached only when neither Wi-Fi nor mobile is available; this branch passes the
                // original throwable along, which the OAuth branch does not.
                val exception = BoosterCoreError(
                    BoosterErrorType.NoNetWork,
                    "UserOauthFailed failed! no network!",
                    it
                )
                interceptor.chainProceed(chain, exception)
            }
        }
    }
}
