/*
 * Sets up a paged list model for official news. Its repository sends an unsigned POST to the
 * push-record list path and parses each reply as OfficialNewsInfoListResult. Before each dispatch,
 * the query body is swapped for an OfficialNewsReq built from the page size and the current
 * offset.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.viewmodel

import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsInfo
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsInfoListResult
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsReq

class OfficialNewsViewModel : PageModel<OfficialNewsInfo, OfficialNewsInfoListResult>() {

    override fun createRepository(): PageRequest<OfficialNewsInfoListResult> {
        // The offset is read from the config's query body as text. A missing or non-numeric value
        // falls back to 0, so "20" gives offset 20 and "abc" gives 0.
        return PageRequest.create(
            {
                requestMethod = HttpMethod.POST
                parserClass = OfficialNewsInfoListResult::class.java
                path = "v1/game/pushRecord/list"
                signRequest = false
            }
        ) { config, params ->
            config.dispatch(
                params.copy(
                    queryBody = OfficialNewsReq(pageSize, config.getQueryBody()["offset"]?.toIntOrNull() ?: 0)
                )
            )
        }
    }

}
