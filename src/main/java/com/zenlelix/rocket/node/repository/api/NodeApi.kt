/*
 * Describes the booster region list request as a Retrofit interface, which NodeService turns into
 * a working client.
 */
package com.zenlelix.rocket.node.repository.api

import com.zenlelix.rocket.base.net.http.response.BaseListResponse
import com.zenlelix.rocket.base.net.http.response.BaseResponse
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NodeApi {
    /**
     * Relative path, resolved against the base URL of the Retrofit instance that creates this
     * interface.
     */
    @GET("v1/Android/booster/region/list")
    suspend fun fetchRegionList(@Query("lang") lang: String): Response<BaseResponse<BaseListResponse<BoosterNodeV2Bean>>>
}
