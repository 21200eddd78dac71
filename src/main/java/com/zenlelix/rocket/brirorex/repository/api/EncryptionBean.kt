/*
 * Immutable method, key and nonce strings, each empty by default.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class EncryptionBean(
    val method: String = "",
    val key: String = "",
    val nonce: String = "",
)
