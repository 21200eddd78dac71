/*
 * Runs the user-authorization step of a booster chain and hands control on through chainProceed,
 * with or without a BoosterCoreError. When the request has no earlier error and no reusable token
 * and user id, it asks the request's token provider for a token. It then exchanges that token
 * through userOauth, whose success or failure callback launches on the chain and proceeds. A
 * successful result writes the token into both the request and ApiClientManager.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.provider.CoreUserTokenProvider
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.api.ApiClientManager
import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.service.BoosterStep
import kotlinx.coroutines.launch

internal class UserOauthInterceptor : BoosterInterceptor {

    /**
     * Belongs to the interceptor instance and is never reset here, so the refresh retry happens at
     * most once over every request this instance handles.
     */
    private var hasRefreshToken = false

    override val boosterStep: BoosterStep
        get() = BoosterStep.UserAuth

    /**
     * Short-circuits in order: an already-failed request, then a re-boost that still holds a token
     * and user id, then a missing provider.
     */
    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("UserOauthInterceptor intercept start.")
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        val request = chain.request
        // The first pass through this step does not take this shortcut, even if the request
        // already holds a token and user id.
        if (request.isReBooster && !request.userToken.isNullOrEmpty() && request.userId != null) {
            chainProceed(chain)
            return
        }
        val provider = request.userTokenProvider
        if (provider == null) {
            val be = BoosterCoreError(BoosterErrorType.IdTokenError, "UserTokenProvider or TokenAndIdProvider is null")
            chainProceed(chain, be)
            return
        }
        providerToken(false, provider, chain)
    }

    private suspend fun providerToken(isRefresh: Boolean, provider: CoreUserTokenProvider, chain: BoosterChain) {
        // The provider's second callback argument is ignored; only the token decides the branch.
        provider.tokenProvider(isRefresh) { token, _ ->
            val success: (UserOauthInfoBean) -> Unit = { bean ->
                val newToken = bean.token
                val newUserId = bean.uid
                chain.launch {
                    if (newToken.isNullOrEmpty() || newUserId == null) {
                        // The shared token is cleared so requests do not keep one the server did
                        // not confirm.
                        ApiClientManager.token = null
                        chainProceed(chain, BoosterCoreError(BoosterErrorType.UserOauthFailed, "Login success but token or userId is null!"))
                    } else {
                        // The request and the shared client get the same token before the next
                        // step runs.
                        chain.request.userToken = newToken
                        chain.request.userId = newUserId
                        ApiClientManager.token = newToken
                        chainProceed(chain)
                    }
                }
            }
            val failed: (Throwable) -> Unit = { throwable ->
                chain.launch {
                    // With neither network flag set, the error is NoNetWork and keeps the
                    // throwable as its cause; otherwise it is UserOauthFailed and keeps only the
                    // throwable's message.
                    if (!chain.request.isWifiAvailability && !chain.request.isMobileAvailability) {
                        chainProceed(chain, BoosterCoreError(BoosterErrorType.NoNetWork, "UserOauthFailed failed! no network!", throwable))
                    } else {
                        chainProceed(chain, BoosterCoreError(BoosterErrorType.UserOauthFailed, "UserOauthFailed ${throwable.message}"))
                    }
                }
            }
            // Handled exactly like a general failure, so both error routes end in the same network
            // check.
            val tokenError: (Throwable) -> Unit = { throwable ->
                failed(throwable)
            }
            when {
                // The branches are checked in order. For example, an empty token with the request
                // already holding "abc" and a user id proceeds without an error.
                !token.isNullOrEmpty() -> chain.launch {
                    userOauth(chain, token, success, failed, tokenError)
                }
                !chain.request.userToken.isNullOrEmpty() && chain.request.userId != null -> chain.launch {
                    chainProceed(chain)
                }
                !chain.request.isWifiAvailability && !chain.request.isMobileAvailability -> chain.launch {
                    val be = BoosterCoreError(BoosterErrorType.NoNetWork, "IdTokenError is empty! no network!")
                    chainProceed(chain, be)
                }
                // Ask the provider once more for a refreshed token
                !hasRefreshToken -> {
                    // The flag is set before the retry launches, so a second empty token from the
                    // refreshed call reaches the error branches.
                    hasRefreshToken = true
                    chain.launch {
                        providerToken(true, provider, chain)
                    }
                }
                else -> chain.launch {
                    val be = BoosterCoreError(BoosterErrorType.IdTokenError, "IdTokenError is empty!")
                    chainProceed(chain, be)
                }
            }
        }
    }

    /**
     * Only launches the call and returns at once; the outcome arrives later through the three
     * callbacks.
     */
    private suspend fun userOauth(chain: BoosterChain, token: String, onSuccess: (UserOauthInfoBean) -> Unit, onFailed: (Throwable) -> Unit, onTokenError: (Throwable) -> Unit) {
        chain.launch {
            // A server refusal (ApiException) goes to onTokenError; every other failure goes to
            // onFailed.
            userOauth(token, onTokenError, onFailed, onSuccess)
        }
    }

}
