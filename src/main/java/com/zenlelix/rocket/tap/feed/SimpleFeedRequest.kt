/*
 * Builds the simple feed request. The app id defaults from FeedRepository, init sets an unpaged,
 * uncached call to /feed/v6/simple-by-app parsed as TapMessage, and applyParams adds app_id.
 */
package com.zenlelix.rocket.tap.feed

import com.zenlelix.rocket.commonlibrary.net.list.params.PageParams
import com.zenlelix.rocket.tap.message.bean.TapMessage
import g.l.a.a.c.b

class SimpleFeedRequest(
    private val appId: Int = FeedRepository.defaultAppId()
) : PageParams<TapMessage>() {

    init {
        setMethod(b.GET)
        setPaged(false)
        setCached(false)
        setResponseType(TapMessage::class.java)
        setPath("/feed/v6/simple-by-app")
    }

    override fun applyParams(params: HashMap<String, String?>) {
        params["app_id"] = appId.toString()
    }
}
