/*
 * Holds a server address, port and optional encryption settings, which default to an empty string,
 * zero and null.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterServerInfoBean(
    val addr: String = "",
    val port: Int = 0,
    val encryption: EncryptionBean? = null
)
