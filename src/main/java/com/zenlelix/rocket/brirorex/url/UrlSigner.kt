/*
 * Contract for rewriting a request path before it is sent, using that request's parameters.
 */
package com.zenlelix.rocket.brirorex.url

import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams

interface UrlSigner {

    /**
     * 根据请求参数处理原始链接，返回新的链接。
     */
    fun <T> signPath(originPath: String, params: BoosterRequestParams<T>): String

}
