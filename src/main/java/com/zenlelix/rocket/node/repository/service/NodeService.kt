/*
 * Wraps NodeApi so callers fetch the region list for a language tag, using the inherited retrofit
 * member to build the client.
 */
package com.zenlelix.rocket.node.repository.service

import com.zenlelix.rocket.base.net.http.response.BaseListResponse
import com.zenlelix.rocket.base.net.http.response.BaseResponse
import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import com.zenlelix.rocket.node.repository.api.NodeApi
import retrofit2.Response

class NodeService: ServiceLocator() {

    /**
     * Built on first use, so no proxy exists until a request is made.
     */
    private val api: NodeApi by lazy {
        retrofit.create(NodeApi::class.java)
    }

    suspend fun fetchRegionList(lang: String): Response<BaseResponse<BaseListResponse<BoosterNodeV2Bean>>> {
        return api.fetchRegionList(lang)
    }
}
