/*
 * Adds nonce, ts and ver query parameters to a path. The path comes back unchanged when the params
 * set ignoreUrlParams or parsing fails.
 */
package com.zenlelix.rocket.brirorex.url

import android.net.Uri
import com.taptap.common.net.util.RequestUtils
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.brirorex.time.ServerTimeOffset

internal class QueryUrlSigner : UrlSigner {

    private fun createSignParams(): Map<String, String> {
        val nonce = RequestUtils.getNonce(6)
        // This is local time shifted by the server offset, in whole seconds: 2300 ms plus a 500 ms
        // offset gives 2, because integer division truncates.
        val timestampSeconds = (System.currentTimeMillis() + ServerTimeOffset.getOffsetMillis()) / 1000
        return mapOf<String, String>(
            "nonce" to nonce,
            "ts" to timestampSeconds.toString(),
            "ver" to "2021-10-01"
        )
    }

    override fun <T> signPath(originPath: String, params: BoosterRequestParams<T>): String {
        if (params.ignoreUrlParams) return originPath
        val uri = try {
            Uri.parse(originPath)
        } catch (e: Throwable) {
            null
        } ?: return originPath

        val urlBuilder = uri.buildUpon()
        createSignParams().forEach {
            // A parameter already present with a non-empty value is kept. An empty one gets a
            // second copy appended with the generated value.
            if (uri.getQueryParameter(it.key).isNullOrEmpty()) {
                urlBuilder.appendQueryParameter(it.key, it.value)
            }
        }
        return urlBuilder.build().toString()
    }

}
