/*
 * Remote data source that forwards region requests to BoosterRegionApi.
 */
package com.zenlelix.rocket.node.repository.datasource

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.node.repository.api.BoosterRegionApi

class NodeRemoteDataSource: ServiceLocator() {

    /**
     * Built on first use from the retrofit inherited from ServiceLocator, then reused.
     */
    private val api by lazy { retrofit.create(BoosterRegionApi::class.java) }

    suspend fun fetchRegions(lang: String) = api.fetchRegions(lang)

}
