/*
 * Serializable page of announcements, holding the nullable item list for one page and a Long
 * total.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.Serializable

@Serializable
class OfficeAnnouncementInfoListResult(
    override var pages: List<OfficeAnnouncementInfo>?,
    override var total: Long
) : PageResult<OfficeAnnouncementInfo>()
