/*
 * Adds a common set of headers to each request passed to modifyRequest: a bearer token when a
 * non-empty user token exists, product version, a fixed platform code, channel, a random request
 * id and the language name. modifyRequest asks buildHeaders for a fresh map on every call and
 * writes each entry into a rebuilt request.
 */
package com.zenlelix.rocket.brirorex.signing

import com.zenlelix.rocket.base.net.interceptor.RequestModifier
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request

class BriroRexHeaderInterceptor : RequestModifier {

    /**
     * A new map is built per call, so x-bst-rid is a new random UUID for each request.
     * Authorization is left out when there is no user service, no user info or an empty token.
     * x-bst-prd falls back to an empty string when product info is missing.
     */
    private fun buildHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            // Authorization
            UserRouter.getUserService()?.getUserInfo()?.token?.takeIf { it.isNotEmpty() }?.also { token ->
                put(HEADER_AUTHORIZATION, "$AUTHORIZATION_BEARER $token")
            }

            // x-bst-prd
            put(HEADER_PRD, BoosterState2.instance.getProductInfo()?.versionProduction.orEmpty())

            // x-bst-plat
            put(HEADER_PLAT, PLAT)

            // x-bst-ch
            put(HEADER_CH, ChannelManager.getChannel())

            // x-bst-rid
            put(HEADER_RID, UUID.randomUUID().toString())

            // x-bst-lang
            put(HEADER_LANG, LanguageHelper.getLanguageName())
        }
    }

    override fun modifyRequest(chain: Interceptor.Chain, request: Request): Request {
        return request.newBuilder().also { builder ->
            buildHeaders().forEach {
                val name = it.key
                // A non-null value from request.header(name) wins over the built value, so caller-set
                // headers are kept.
                val value = request.header(name) ?: it.value
                // Removing before adding leaves exactly one value for the name, even if the
                // request carried duplicates. Because removal runs first, a value that addHeader
                // rejects leaves the header absent.
                try {
                    builder.removeHeader(name)
                    builder.addHeader(name, value)
                } catch (e: Throwable) {
                    // Ignore invalid headers
                }
            }
        }.build()
    }

    companion object {
        // x-bst-prd
        private const val HEADER_PRD = "x-bst-prd"

        // x-bst-plat
        private const val HEADER_PLAT = "x-bst-plat"
        /**
         * Sent as-is in x-bst-plat for every request; it is not derived from the device.
         */
        private const val PLAT = "0"

        // x-bst-ch
        private const val HEADER_CH = "x-bst-ch"

        // x-bst-lang
        private const val HEADER_LANG = "x-bst-lang"

        // x-bst-rid
        private const val HEADER_RID = "x-bst-rid"

        // Authorization
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val AUTHORIZATION_BEARER = "Bearer"
    }
}
