/*
 * Builds a row from a TapAD plus expiry and update time. The requestId argument replaces the ad's
 * own requestId.
 */
package com.zenlelix.rocket.service.ad.mapper

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.service.ad.db.entity.TapADEntity

fun TapAD.toEntity(requestId: String, expired: Long, updateTime: Long) = TapADEntity(
    appId = appId,
    spaceId = spaceId,
    traceId = traceId,
    material = material,
    via = via,
    requestId = requestId,
    expired = expired,
    updateTime = updateTime,
    score = score
)
