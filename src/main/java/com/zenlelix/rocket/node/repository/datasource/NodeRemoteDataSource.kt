package com.zenlelix.rocket.node.repository.datasource

import com.zenlelix.rocket.base.source.BaseDataSource
import com.zenlelix.rocket.node.repository.api.BoosterRegionApi

class NodeRemoteDataSource: BaseDataSource() {

    /**
     * Built on the first fetch, not when the data source is created.
     */
    private val api by lazy { createApi(BoosterRegionApi::class.java) }

    suspend fun fetchRegions(lang: String) = api.fetchRegions(lang)

}
