package com.zenlelix.rocket.node.repository.api

import com.zenlelix.rocket.base.net.http.response.BaseListResponse
import com.zenlelix.rocket.base.net.http.response.BaseResponse
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean
import m.b0.f
import m.b0.s
import retrofit2.Response

/**
 * Declares the region list request; NodeService builds an implementation through createApi.
 */
interface NodeApi {
    @f("v1/Android/booster/region/list")
    suspend fun fetchRegionList(@s("lang") lang: String): Response<BaseResponse<BaseListResponse<BoosterNodeV2Bean>>>
}
