/*
 * One timestamped log line with optional throwable text.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.annotation.Keep

@Keep
data class RocketLogBean(
    val time: Long,
    val log: String,
    val throwable: String? = null
)
