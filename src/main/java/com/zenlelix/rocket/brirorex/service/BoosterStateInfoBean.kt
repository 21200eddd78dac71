/*
 * Holds one package's booster state snapshot; step, report and coreError stay null unless
 * supplied.
 */
package com.zenlelix.rocket.brirorex.service

import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError

@Keep
data class BoosterStateInfoBean(
    val id: Long,
    val packageName: String,
    val state: BoosterState,
    val step: BoosterStep? = null,
    val report: BoosterReport? = null,
    val coreError: BoosterCoreError? = null
)
