/*
 * Implementers pass a token string and a Long to the callback; the refresh flag is passed in with
 * each request.
 */
package com.zenlelix.rocket.brirorex.booster.provider

interface CoreUserTokenProvider {

    fun tokenProvider(refresh: Boolean, callback: (String, Long) -> Unit)
}
