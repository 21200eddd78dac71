/*
 * Each method wraps its arguments in a request object and passes it, with a fixed relative path,
 * to requestBoosterWithFlag on the injected API. The resulting Flow of Result2<Unit> is returned
 * unchanged, and no state is kept between calls.
 */
package com.zenlelix.rocket.extra.event.brirorex.api

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.features.hotrecommend.bean.ReportTapADReq
import com.zenlelix.rocket.extra.event.features.hotrecommend.bean.ReportTapADTaskReq
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

// Reports TapAD task progress (download, open, play) to the booster backend.
class BriroRexService: ServiceLocator() {
    /**
     * Resolved through the inherited locator scope by Kodein delegation rather than passed in.
     */
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    suspend fun reportAppPlayed(appId: Long, gameDuration: Long): Flow<Result2<Unit>> {
        // Same request type as the download and open reports, but this one also carries the play
        // duration.
        val req = ReportTapADTaskReq(appId, gameDuration)
        return iBriroRexApi.requestBoosterWithFlag("v1/activity/appPlayed", req, Unit::class.java)
    }

    suspend fun reportAppDownloaded(appId: Long): Flow<Result2<Unit>> {
        val req = ReportTapADTaskReq(appId)
        return iBriroRexApi.requestBoosterWithFlag("v1/activity/appDownloaded", req, Unit::class.java)
    }

    suspend fun reportAppOpened(appId: Long): Flow<Result2<Unit>> {
        val req = ReportTapADTaskReq(appId)
        return iBriroRexApi.requestBoosterWithFlag("v1/activity/appOpened", req, Unit::class.java)
    }

    suspend fun reportTapADApps(appIds: List<Long>): Flow<Result2<Unit>> {
        // Sends the whole id list in one request rather than one call per app.
        val req = ReportTapADReq(appIds)
        return iBriroRexApi.requestBoosterWithFlag("v1/activity/tapADApps", req, Unit::class.java)
    }
}
