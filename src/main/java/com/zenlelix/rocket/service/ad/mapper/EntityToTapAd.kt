/*
 * Maps a stored row back to a TapAD, dropping the expired and updateTime columns.
 */
package com.zenlelix.rocket.service.ad.mapper

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.service.ad.db.entity.TapADEntity

fun TapADEntity.toTapAd() = TapAD(
    spaceId = spaceId,
    appId = appId,
    traceId = traceId,
    material = material,
    via = via,
    requestId = requestId,
    score = score
)
