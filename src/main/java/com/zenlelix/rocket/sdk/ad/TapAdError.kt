/*
 * Ad error value with a code, message and optional cause; the empty companion allows companion
 * extensions.
 */
package com.zenlelix.rocket.sdk.ad

data class TapAdError(
    val code: Int,
    val message: String,
    val throwable: Throwable? = null,
) {
    companion object
}
