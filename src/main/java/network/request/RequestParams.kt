/*
 * Describes one request. parser is the Class its response is read into, and ignoreSign defaults to
 * false.
 */
package network.request

data class RequestParams<T>(
    val method: HttpMethod,
    val oauth: Boolean,
    val deviceOauth: Boolean,
    val path: String,
    val queryMaps: Map<String, String>?,
    val parser: Class<T>,
    val ignoreSign: Boolean = false
)
