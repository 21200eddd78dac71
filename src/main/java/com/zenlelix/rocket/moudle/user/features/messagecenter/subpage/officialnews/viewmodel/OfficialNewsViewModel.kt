package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.viewmodel

import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsInfo
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsInfoListResult
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsReq

class OfficialNewsViewModel : PageModel<OfficialNewsInfo, OfficialNewsInfoListResult>() {

    override fun createRepository(): PageRequest<OfficialNewsInfoListResult> {
        // Every page is fetched by POST, with the current page index and page size sent in the
        // request body, and each response is parsed as OfficialNewsInfoListResult.
        return PageRequest.create(
            {
                setRequestMethod(HttpMethod.POST)
                setParserClass(OfficialNewsInfoListResult::class.java)
                setPath("v1/game/pushRecord/list")
                setSignRequest(false)
            }
        ) { config, params ->
            config.dispatch(
                params.copy(
                    requestBody = OfficialNewsReq(currentPage, pageSize)
                )
            )
        }
    }

}
