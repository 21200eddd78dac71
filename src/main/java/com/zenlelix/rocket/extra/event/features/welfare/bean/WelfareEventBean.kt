/*
 * Immutable value holding one welfare event's cover image, title, start and end times, and URI
 * string.
 */
package com.zenlelix.rocket.extra.event.features.welfare.bean

import com.zenlelix.rocket.commonlibrary.bean.Image

data class WelfareEventBean(
    val cover: Image,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val uriString: String
)
