/*
 * Paged list model for official announcements. Its only own logic is supplying the request that
 * the PageModel base uses with OfficeAnnouncementInfoListResult pages.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.viewmodel

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource.OfficeAnnouncementRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfo
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfoListResult

class OfficialAnnouncementViewModel : PageModel<OfficeAnnouncementInfo, OfficeAnnouncementInfoListResult>() {
    /**
     * Returns a new OfficeAnnouncementRequest on every call rather than a shared instance.
     */
    override fun createRepository(): PageRequest<OfficeAnnouncementInfoListResult> = OfficeAnnouncementRequest()
}
