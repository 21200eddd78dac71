/*
 * The HTTP verbs a request can use, chosen through RequestParams.method.
 */
package network.request

enum class HttpMethod {
    GET,
    POST
}
