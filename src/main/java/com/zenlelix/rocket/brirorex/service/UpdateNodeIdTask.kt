/*
 * Writes a node id into the stored booster profile and keeps that profile's other fields. When no
 * profile is stored, a new bean holding only the node id is saved.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean

class UpdateNodeIdTask(private val nodeId: String) {

    fun run() {
        BoosterRepository.getProfile()?.also {
            it.nodeId = nodeId
            BoosterRepository.updateProfile(it)
        } ?: BoosterProfileBean().also {
            it.nodeId = nodeId
            BoosterRepository.updateProfile(it)
        }
    }

}
