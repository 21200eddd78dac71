/*
 * Serializable page of official-news records that fills the PageResult base with the item list,
 * which may be null, and a total count.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.Serializable

@Serializable
class OfficialNewsInfoListResult(
    override var pages: List<OfficialNewsInfo>?,
    override var total: Long
) : PageResult<OfficialNewsInfo>()
