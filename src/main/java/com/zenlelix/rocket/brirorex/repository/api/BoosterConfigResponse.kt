/*
 * Wrapper whose single config field carries the BoosterConfigBean, null when absent.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterConfigResponse(val config: BoosterConfigBean? = null)
