/*
 * Fetches the booster region list for the current language by passing the remote call to
 * CommRequestHandler as a lambda, with paging, cache and local-timeout settings, and returns its
 * Flow.
 */
package com.zenlelix.rocket.node.repository

import com.zenlelix.rocket.base.net.coroutines.CommRequestHandler
import com.zenlelix.rocket.base.net.http.response.BaseListResponse
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.node.repository.datasource.NodeRemoteDataSource
import kotlinx.coroutines.flow.Flow

class NodeRepositoryV3 {

    private val dataSource by lazy { NodeRemoteDataSource() }

    private val timeoutMillis = 100L

    private var pageSize = 0

    private var useCache = false

    suspend fun getNewNodeListV1(): Flow<BaseListResponse<BoosterNodeV2Bean>?> {
        // This is read once per call, so the request lambda keeps this language even if it runs
        // later.
        val lang = LanguageHelper.getLanguageName()
        return CommRequestHandler.instance.commRequest(
            { dataSource.fetchRegions(lang) },
            pageSize = pageSize,
            timeoutFromCache = useCache, timeOutAtLocal = timeoutMillis
        )
    }

}
