/*
 * Carries one boost request: a fixed id and type, a changeable mode, and an optional node, package
 * and VIP weight set after construction.
 */
package com.zenlelix.rocket.brirorex.bean

import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.BoosterMode

class BoosterParams(
    val id: Long,
    val type: BoosterType,
    var mode: BoosterMode
) {
    var nodeId: Int? = null
    var packageName: String? = null
    var vipNodeWeight: Float? = null
}
