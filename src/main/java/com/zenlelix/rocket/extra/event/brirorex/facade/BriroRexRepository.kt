/*
 * A thin facade that forwards each report call unchanged to a BriroRexService and returns that
 * service's Flow.
 */
package com.zenlelix.rocket.extra.event.brirorex.facade

import com.zenlelix.rocket.extra.event.brirorex.api.BriroRexService

class BriroRexRepository {
    /**
     * Created on the first report call and then reused; lazy's default mode synchronizes creation
     * across threads.
     */
    private val service by lazy(::BriroRexService)

    suspend fun reportAppPlayed(appId: Long, gameDuration: Long)
            = service.reportAppPlayed(appId, gameDuration)

    suspend fun reportAppDownloaded(appId: Long)
            = service.reportAppDownloaded(appId)

    suspend fun reportAppOpened(appId: Long)
            = service.reportAppOpened(appId)

    suspend fun reportTapADApps(appIds: List<Long>)
            = service.reportTapADApps(appIds)
}
