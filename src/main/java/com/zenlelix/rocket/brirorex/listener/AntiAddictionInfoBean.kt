/*
 * Holds the nullable start and end times of an anti-addiction restriction.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

@Keep
data class AntiAddictionInfoBean(val startTime: Long?, val endTime: Long?)
