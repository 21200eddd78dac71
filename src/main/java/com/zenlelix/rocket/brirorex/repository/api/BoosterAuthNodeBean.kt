package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

/**
 * One authorised node of a booster auth answer: its address "host:port", the modes it serves
 * (0 high speed, 1 download, 2 black house) and the cipher the tunnel uses with it.
 */
@Keep
data class BoosterAuthNodeBean(
    val addr: String = "",
    val modes: List<Int> = emptyList(),
    val nonce: String? = null,
    val key: String? = null,
    val arch: String? = null,
    val token: String? = null
)
