/*
 * Holds one tip for a game package plus optional extra text, serialized to JSON for callbacks.
 */
package com.zenlelix.rocket.brirorex.service

import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.bean.BoosterTips

@Keep
data class BoosterTipsInfoBean(
    val id: Long,
    val packageName: String,
    val tips: BoosterTips,
    val data: String?
)
