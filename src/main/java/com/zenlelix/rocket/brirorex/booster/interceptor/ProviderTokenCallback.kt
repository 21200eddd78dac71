/*
 * Turns the result of a token provider into the next step of the booster chain, with each
 * follow-up launched as a coroutine on the chain. An empty token gets one more provider request
 * when Wi-Fi or mobile data is available, and is rejected or reported as no network otherwise. A
 * token with no usable userId is sent through refreshToken instead. A complete token and userId
 * pair is written to the request and to ApiClientManager. The interceptor's shared hasRefreshToken
 * flag limits re-requests to the provider to one.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import android.util.Base64
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.provider.CoreUserTokenProvider
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.api.ApiClientManager
import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.launch

/**
 * Implements Function2 so an instance can be passed wherever a (String?, Long?) -> Unit callback
 * is expected.
 */
private class ProviderTokenCallback(
    private val chain:       BoosterChain,
    private val interceptor: UserOauthInterceptor,
    private val provider:    CoreUserTokenProvider
): Function2<String?, Long?, Unit> {
    override fun invoke(token: String?, userId: Long?) {
        // 未登录或登录错误，尝试重新登录
        if (token.isNullOrEmpty()) {
            when {
                chain.request.isWifiAvailability || chain.request.isMobileAvailability -> {
                    // The first empty token sets the flag and asks the provider again; any later
                    // empty token finds the flag set and goes to rejectRefresh.
                    if (!interceptor.hasRefreshToken) {
                        interceptor.hasRefreshToken = true
                        chain.launch {
                            interceptor.refreshProvider(interceptor, provider, chain)
                        }
                    } else {
                        chain.launch {
                            interceptor.rejectRefresh(interceptor, chain)
                        }
                    }
                }
                else -> {
                    chain.launch {
                        interceptor.noNetwork(interceptor, chain)
                    }
                }
            }
            return
        }

        // A userId of 0 counts as missing, the same as null.
        if (null == userId || userId == 0L) {
            val failed = interceptor.tokenFailed(chain, interceptor)
            // The lambda needs both token and uid from the server; if either is null, the global
            // token is cleared and the chain continues with a UserOauthFailed error.
            val success = { bean: UserOauthInfoBean? ->
                val newToken = bean?.token
                val newUserId = bean?.uid
                if (newToken == null || null == newUserId) {
                    ApiClientManager.token = null
                    chain.launch {
                        // The response bean is serialized to JSON and Base64-encoded so the error
                        // message carries what the server returned.
                        val data = Base64.encodeToString(
                            GsonUtils.toJson(bean).toByteArray(),
                            Base64.DEFAULT
                        )
                        val error = BoosterCoreError(BoosterErrorType.UserOauthFailed, "Login success but token or userId is null! $data")
                        interceptor.chainProceed(chain, error)
                    }
                } else {
                    chain.request.userToken = newToken
                    chain.request.userId = newUserId
                    ApiClientManager.token = newToken
                    chain.launch {
                        interceptor.onTokenSet(interceptor, chain)
                    }
                }
            }
            chain.launch {
                interceptor.refreshToken(
                    chain,
                    token,
                    success,
                    failed,
                    {
                        // If the provider was already asked again, this error is treated as a
                        // plain failure; otherwise the flag is set and the provider is asked once
                        // more, passing true.
                        if (interceptor.hasRefreshToken) {
                            failed.invoke(it)
                        } else {
                            interceptor.hasRefreshToken = true
                            chain.launch {
                                interceptor.providerToken(true, provider, chain)
                            }
                        }
                    }
                )
            }
            return
        }

        // With both values present, the request and the global client get the same token before
        // tokenReady runs.
        chain.request.userToken = token
        chain.request.userId = userId
        ApiClientManager.token = token
        chain.launch {
            interceptor.tokenReady(interceptor, chain)
        }
    }
}
