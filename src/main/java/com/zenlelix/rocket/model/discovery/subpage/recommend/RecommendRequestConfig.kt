/*
 * Fills in the page request for the discovery list: a GET to v1/game/discoveryPages on the
 * TAP_BOOSTER source, parsed into RecommendItemListResult and sent unsigned.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemListResult

/**
 * As a function object, it can be passed wherever a request-configuring lambda is expected.
 */
object RecommendRequestConfig : (PageRequest<RecommendItemListResult>) -> Unit {
    override fun invoke(request: PageRequest<RecommendItemListResult>) {
        request.requestMethod = HttpMethod.GET
        request.requestSource = RequestSource.TAP_BOOSTER
        request.path = "v1/game/discoveryPages"
        request.parserClass = RecommendItemListResult::class.java
        request.signRequest = false
    }
}
