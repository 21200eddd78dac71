package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource

import com.taptap.environment.EnvironmentName
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfoListResult
import java.util.HashMap

class OfficeAnnouncementRequest(
    private val topicId: Int = OfficeAnnouncementRemoteDataSource.getTopicId()
) : PageRequest<OfficeAnnouncementInfoListResult>() {
    /**
     * This is a plain GET without OAuth or signing, and the response is parsed into
     * OfficeAnnouncementInfoListResult.
     */
    init {
        requestMethod = HttpMethod.GET
        oauth = false
        signRequest = false
        parserClass = OfficeAnnouncementInfoListResult::class.java
        path = "v1/game/topics"
    }

    /**
     * The topic id and xua value are written into the caller's map, replacing any entries already
     * there; requestOfficeMessage passes headers here.
     */
    override fun applyParams(params: HashMap<String, String>) {
        params["topic_id"] = topicId.toString()
        params["xua"] = EnvironmentName.getName()
    }
}
