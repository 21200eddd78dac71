/*
 * Contract for turning a request path and its params into the final URL.
 */
package app.network.url

import com.zenlelix.rocket.commonlibrary.net.RequestParams

interface RequestUrlBuilder {

    fun <T : Any?> buildUrl(originPath: String, params: RequestParams<T>): String
}
