/*
 * Holds a user lock's remarks, start and end times, and lock type.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

@Keep
data class UserLockInfoBean(val remarks: String?, val startTime: Long, val endTime: Long, val lockType: Int)
