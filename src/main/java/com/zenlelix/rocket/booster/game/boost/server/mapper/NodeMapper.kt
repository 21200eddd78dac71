/*
 * Converts a node bean from the brirorex bean package into the common-library BoosterNodeBean2
 * model. toNodeModel copies each field into the new model and hands the bandwidth state enum to
 * toBandwidthState, which maps each constant to the one with the same name.
 */
package com.zenlelix.rocket.booster.game.boost.server.mapper

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean

fun BoosterNodeBean.BandwidthState.toBandwidthState(): BoosterNodeBean2.BandwidthState {
    // The when has no else branch, so adding a constant to the source enum stops this from
    // compiling until a mapping for it is added here.
    return when (this) {
        BoosterNodeBean.BandwidthState.Unblocked -> BoosterNodeBean2.BandwidthState.Unblocked
        BoosterNodeBean.BandwidthState.Full -> BoosterNodeBean2.BandwidthState.Full
        BoosterNodeBean.BandwidthState.Crowded -> BoosterNodeBean2.BandwidthState.Crowded
    }
}

fun BoosterNodeBean.toNodeModel(): BoosterNodeBean2 {
    val bean = this
    // The numeric id becomes a string through toString, ping_addr maps to pingHost and weight maps
    // to bandWeight, while the other fields carry over under the matching name.
    return BoosterNodeBean2(
        id = bean.id.toString(),
        title = bean.title,
        area = bean.area,
        country = bean.country,
        city = bean.city,
        pingHost = bean.ping_addr,
        modes = bean.modes,
        delay = bean.delay,
        enable = bean.enable,
        isBooster = bean.isBooster,
        disable = bean.disable,
        cardType = bean.card_type,
        bandwidth = bean.bandwidth,
        currentBandwidth = bean.current_bandwidth,
        bandwidthState = bean.bandwidthState.toBandwidthState(),
        bandwidthRate = bean.bandwidthRate,
        bandWeight = bean.weight,
        isAutoSelected = bean.isAutoSelected
    )
}
