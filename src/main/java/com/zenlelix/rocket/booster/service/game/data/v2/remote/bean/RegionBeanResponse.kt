/*
 * Decodes RegionBean entries under areas; an absent key gives an empty list.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import kotlinx.serialization.Serializable

@Serializable
class RegionBeanResponse(
    val areas: List<RegionBean> = listOf()
)
