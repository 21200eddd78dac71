/*
 * Response hook that hands the body text and the response to VersionVerifier's handleHttpResult,
 * then returns the same response without changing it.
 */
package com.zenlelix.rocket.net.interceptor

import com.zenlelix.rocket.base.net.interceptor.ResponseModifier
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.VersionVerifier
import okhttp3.Interceptor
import okhttp3.Response

class HttpResultInterceptor : ResponseModifier {

    override fun modifyResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response {
        VersionVerifier.instance.handleHttpResult(httpResult, response)
        return response
    }

}
