package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfoListResult
import n.b.a.f_2
import n.b.b.d
import n.b.b.n_2
import n.b.b.q_2
import java.util.HashMap

class OfficeAnnouncementRequest(
    topicId: Int = OfficeAnnouncementRemoteDataSource.getTopicId()
) : PageRequest<OfficeAnnouncementInfoListResult>() {
    private val iXuaArchway: IXUAArchway by f_2.a(
        BaseApplication.instance,
        d(q_2.d(ArchwayTypeToken().a()), IXUAArchway::class.java),
        null
    )

    class ArchwayTypeToken: n_2<IXUAArchway>()

    /**
     * This is a plain GET without OAuth or signing, and the response is parsed into
     * OfficeAnnouncementInfoListResult.
     */
    init {
        setRequestMethod(HttpMethod.GET)
        setOauth(false)
        setSignRequest(false)
        parserClass = OfficeAnnouncementInfoListResult::class.java
        setPath("v1/game/topics")
    }

    /**
     * The xua value is written into the caller's map, replacing any "xua" entry already there;
     * requestOfficeMessage passes headers here.
     */
    override fun addParams(params: HashMap<String, String>) {
        iXuaArchway.getXua().let { params["xua"] = it }
    }
}
