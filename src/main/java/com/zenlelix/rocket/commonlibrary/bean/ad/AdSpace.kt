package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * AD 广告位
 * @param startOffset
 *     如果超出配置的广告位，使用这个偏移之后的广告
 * @param offsets
 *     广告位偏移
 * @param query
 *     广告位 tag
 * @param spaceId
 *     广告位 id
 * @param tag
 *     广告位 tag
 */

@Serializable
data class AdSpace(
    @SerialName("start_offset")
    val startOffset: Int? = null,
    val query: String? = null,
    @SerialName("space_id")
    val spaceId: Long? = null,
    val tag: List<String>? = null,
    val offsets: List<Int>? = null,
)
