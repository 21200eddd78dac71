/*
 * Implements the app's API helper contract by turning errors into display text and passing
 * signing, header and web-view parameter work to the hook registered with TapApiHelper. When no
 * hook is registered, each delegating method falls back to returning its input unchanged or doing
 * nothing.
 */
package com.zenlelix.rocket.net.impl

import com.taptap.common.net.TapApiHelper
import com.taptap.common.net.v3.errors.TapServerError
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.common.net.R
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider
import com.zenlelix.rocket.brirorex.time.ServerTimeOffset

class ApiErrorHandler: IApiHelper {

    /**
     * Booster errors use their own message, and TapServerError uses its message or a status-based
     * fallback. Every other error goes to the account provider.
     */
    override fun parseError(e: Throwable): String {
        return when (e) {
            is BoosterApiException -> e.result.errMsg
            is TapServerError -> {
                val defText = ResourceUtils.getString(R.string.server_error_5xx)

                // A non-empty server message returns straight out of parseError, skipping the
                // status-code mapping below.
                e.mesage ?.let { if (it.isNotEmpty()) return it }

                // For example, status 404 maps to the 4xx text, while 0, 302 or 503 all map to the
                // default 5xx text.
                when (e.statusCode) {
                    in 400..499 -> ResourceUtils.getString(R.string.server_error_4xx)
                    else -> defText
                }
            }
            else -> {
                TapAccountProvider.INSTANCE.parseError(e)
            }
        }
    }

    override fun buildSignature(url: String, params: Map<String, String>): String {
        // Returns the URL unchanged when no hook is set.
        return TapApiHelper.getHook()?.buildUrl(url, params) ?: url
    }

    override fun encryptParams(params: Map<String, String>): Map<String, String> {
        // Copies the params into a new mutable map so the hook can add its sign entry without
        // touching the caller's map.
        return TapApiHelper.getHook()?.buildHeaders(BaseApplication.instance, params.toMutableMap()) ?: params
    }

    override fun logEvent(isDevicePerm: Boolean, headers: Map<String, String>?, method: String, path: String) {
        // Returns without signing when the headers are null or cannot be used as a mutable map.
        val headers = headers as? MutableMap<String, String> ?: return
        if (isDevicePerm) {
            TapApiHelper.getHook()?.netClient?.signRequest(headers, method, path)
        } else {
            TapApiHelper.getHook()?.defaultNetClient?.signRequest(headers, method, path)
        }
    }

    override fun trackRequest(url: String, headers: Map<String, String>?, isDevicePerm: Boolean) {
        // As with logEvent, null headers skip the call entirely.
        TapApiHelper.getHook()?.prepareWebViewAddParam(url, headers as? MutableMap<String, String> ?: return, isDevicePerm)
    }

    override fun getServerTime(): Long {
        // Returns the server time offset in milliseconds, not an absolute timestamp.
        return ServerTimeOffset.getOffsetMillis()
    }
}
