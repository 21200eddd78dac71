/*
 * Stores a node id in the saved booster profile, starting from a fresh profile bean when none is
 * stored, then saves it back.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.booster.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean

internal fun updateNodeId(nodeId: String) {
    val bean = BoosterRepository.getProfile() ?: BoosterProfileBean()
    bean.nodeId = nodeId
    BoosterRepository.saveProfile(bean)
}
