/*
 * Retrofit interface for the region list endpoint.
 */
package com.zenlelix.rocket.node.repository.api

import com.zenlelix.rocket.base.net.http.response.BaseListResponse
import com.zenlelix.rocket.base.net.http.response.BaseResponse
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BoosterRegionApi {

    /**
     * Sends lang as a query parameter and returns the raw Retrofit Response, so the HTTP status is
     * visible alongside the wrapped list body.
     */
    @GET("v1/Android/booster/region/list")
    suspend fun fetchRegions(@Query("lang") lang: String): Response<BaseResponse<BaseListResponse<BoosterNodeV2Bean>>>

}
