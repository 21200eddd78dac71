/*
 * Parsed create-QoS reply; MobileQoS.start reads only code and instanceid.
 */
package com.zenlelix.rocket.brirorex.booster.qos.mobile

import androidx.annotation.Keep

@Keep
data class MobileQoSResponse(
    val code: String?,
    val description: String?,
    val instanceid: String?,
)
