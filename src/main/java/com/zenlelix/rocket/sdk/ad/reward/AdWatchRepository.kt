/*
 * Makes the two server calls that bracket an ad view: watchStart fetches a WatchStartResp, and
 * watchEnd posts a WatchEndReq. Both return flows of Result2, not plain values.
 */
package com.zenlelix.rocket.sdk.ad.reward

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.sdk.ad.bean.WatchEndReq
import com.zenlelix.rocket.sdk.ad.bean.WatchStartResp
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

class AdWatchRepository : ServiceLocator() {

    /**
     * Obtained through property delegation from the Kodein scope that ServiceLocator supplies.
     */
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    /**
     * Builds the request directly as a POST with the request as body and retryTimes set to 0. It
     * uses a Unit parser because nothing is read from the reply.
     */
    suspend fun watchEnd(req: WatchEndReq): Flow<Result2<Unit>> {
        return iBriroRexApi.post(
            BoosterRequestParams(
                requestMethod = HttpMethod.POST,
                requestSourceType = RequestSource.TAP_BOOSTER,
                path = "v1/activity/encouragesAD/watchEnd",
                parser = Unit::class.java,
                queryBody = req,
                retryTimes = 0
            )
        )
    }

    /**
     * Passes only the path and result class to requestBoosterWithFlag, so that helper sets the
     * method and retry behaviour.
     */
    suspend fun watchStart(): Flow<Result2<WatchStartResp>> {
        return iBriroRexApi.requestBoosterWithFlag(
            pathKey = "v1/activity/encouragesAD/watchStart",
            clazz = WatchStartResp::class.java
        )
    }
}
