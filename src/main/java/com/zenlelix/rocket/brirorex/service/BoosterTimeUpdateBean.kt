/*
 * Carries a boost time update for one game package, with optional ping details.
 */
package com.zenlelix.rocket.brirorex.service

import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.bean.PingInfo

@Keep
class BoosterTimeUpdateBean(
    val gameId: Long,
    val packageName:String,
    val time: Long,
    val pingInfo: PingInfo?)
