/*
 * Defines one cached ad row in tap_ad_local, keyed by appId, so at most one ad per app is kept.
 */
package com.zenlelix.rocket.service.ad.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenlelix.rocket.commonlibrary.bean.ad.Material

@Entity(tableName = "tap_ad_local")
data class TapADEntity(
    @PrimaryKey
    val appId: Long = 0L,
    val spaceId: Long = 0L,
    val traceId: String = "",
    val material: Material? = null,
    val via: String? = null,
    val score: Float? = null,
    val requestId: String = "",
    val expired: Long = 0L,
    val updateTime: Long = System.currentTimeMillis()
)
