/*
 * Adds common query parameters to request URLs, appending each only when the URL lacks a non-empty
 * value for that key.
 */
package app.network.url

import android.net.Uri
import app.timing.ServerTimeOffset
import com.zenlelix.rocket.commonlibrary.net.RequestParams
import net.alveto.randomNonce

/**
 * Appends nonce, timestamp and version query parameters that the URL does not already carry.
 */
class SignedUrlBuilder : RequestUrlBuilder {

    /**
     * Built on every call, so each URL gets a fresh nonce and current time.
     */
    private fun buildCommonParams(): Map<String, String> {
        return mapOf(
            "nonce" to randomNonce(6),
            "ts" to ((System.currentTimeMillis() + ServerTimeOffset.serverTimeOffset) / 1000).toString(),
            "ver" to "2021-10-01"
        )
    }

    override fun <T : Any?> buildUrl(originPath: String, params: RequestParams<T>): String {
        if (params.isIgnoreUrlParams) {
            return originPath
        }
        // An unparseable path is returned unchanged rather than failing the request.
        val uri: Uri = (kotlin.runCatching { Uri.parse(originPath) }.getOrNull()) ?: return originPath
        val builder = uri.buildUpon()
        for ((key, value) in buildCommonParams()) {
            val queryValue = uri.getQueryParameter(key)
            // An empty existing value counts as missing, so a second entry is appended beside it.
            if (queryValue.isNullOrEmpty()) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}
