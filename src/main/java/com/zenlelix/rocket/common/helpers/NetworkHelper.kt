/*
 * Implements IApiHelper by handing URL building, parameter signing, header signing and web-view
 * preparation to the TapApiHelper hook, and turns exceptions into display text. With no hook,
 * building and signing return their input unchanged and the other calls do nothing.
 */
package com.zenlelix.rocket.common.helpers

import app.user.TapAccountProvider
import com.taptap.common.net.TapApiHelper
import com.taptap.common.net.v3.errors.TapServerError
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.common.net.R
import com.zenlelix.rocket.commonlibrary.net.IApiHelper
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper

class NetworkHelper : IApiHelper {
    override fun buildUrl(path: String, params: Map<String, String>?): String {
        return TapApiHelper.getHook()?.appendParams(path, params) ?: path
    }

    override fun signParams(params: Map<String, String>): Map<String, String> {
        return TapApiHelper.getHook()?.buildHeaders(BaseApplication.instance, params) ?: params
    }

    override fun logRequest(
        useAccountInfo: Boolean,
        header: Map<String, String>,
        requestMethod: String,
        url: String
    ) {
        // The flag picks which hook signer receives the header; if that signer is null, nothing is
        // signed.
        if (useAccountInfo) {
            TapApiHelper.getHook()?.accountInfo?.sign(header, requestMethod, url)
        } else {
            TapApiHelper.getHook()?.webAccount?.sign(header, requestMethod, url)
        }
    }

    override fun cacheResponse(
        url: String,
        header: Map<String, String>,
        isUseAccountInfo: Boolean
    ) {
        TapApiHelper.getHook()?.prepareWebViewAddParam(url, header, isUseAccountInfo)
    }

    override fun errorMessage(e: Throwable?): String {
        // A null e matches neither type and goes to the account provider.
        return when (e) {
            is BoosterApiException -> e.result.errMsg
            is TapServerError -> {
                // A non-empty server message wins; otherwise the status code picks the text. For
                // example, 404 gives the 4xx string, while 503 or any code outside 400..499 gives
                // the 5xx string.
                e.mesage.orEmpty().ifEmpty {
                    when (e.statusCode) {
                        in 400..499 -> ResourceHelper.getString(R.string.server_error_4xx)
                        else -> ResourceHelper.getString(R.string.server_error_5xx)
                    }
                }
            }
            else -> TapAccountProvider.instance().getErrorMessage(e)
        }
    }
}
