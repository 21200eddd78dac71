/*
 * Bundles boost parameters with a request id and a double-channel support flag.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.bean.BoosterParams

data class MainBoosterRequest(
    val params: BoosterParams,
    val requestId: Long,
    val isSupportDoubleChannel:Boolean,
)
