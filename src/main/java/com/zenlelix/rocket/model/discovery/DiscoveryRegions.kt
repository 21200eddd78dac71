/*
 * Holds a fixed list of six regions for discovery, readable only within this module.
 */
package com.zenlelix.rocket.model.discovery

import com.zenlelix.rocket.commonlibrary.constants.Region

object DiscoveryRegions {

    internal val supportedRegions = listOf(
        Region.CN,
        Region.HT,
        Region.JP,
        Region.KR,
        Region.US,
        Region.SEA
    )
}
