/*
 * One page of game IDs, overriding the pages and total fields of PageResult; ad_tags stays null
 * when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GameIDResult(
    override var pages: List<Long>?,
    override var total: Long,
    @SerialName("ad_tags")
    val adTags: List<String>? = null
) : PageResult<Long>()
