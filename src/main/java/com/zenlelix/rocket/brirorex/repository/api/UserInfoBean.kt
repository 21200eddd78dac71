/*
 * Holds an optional user id, null when absent, kept intact under shrinking.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class UserInfoBean(
    val userId: String? = null
)
