/*
 * Immutable request body that pairs identifiers with nested location and network objects and
 * integer delay and loss readings.
 */
package com.zenlelix.rocket.statisticslog.oldapi

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding accepts input with any field missing.
 */
@Serializable
data class AnalyticsQualityReq(
    val gameID: Long = 0,
    val nodeID: String = "",
    val location: AnalyticsLocationDto = AnalyticsLocationDto(),
    val network: AnalyticsNetworkDto = AnalyticsNetworkDto(),
    val lanDelay: Int = 0,
    val lanLoss: Int = 0,
    val gameDelay: Int = 0,
    val gameLoss: Int = 0,
    val baseStation: String = "",
    val wifiContent: String = "",
    val nodeDelay: Int = 0,
    val nodeLoss: Int = 0
)
