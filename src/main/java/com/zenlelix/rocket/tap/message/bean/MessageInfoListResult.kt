package com.zenlelix.rocket.tap.message.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pages may be null; total is read from the JSON key total.
 */
@Serializable
class MessageInfoListResult(
        override var pages: List<MessageInfo>?,
        @SerialName("total")
        override var total: Long,
) : PageResult<MessageInfo>()
