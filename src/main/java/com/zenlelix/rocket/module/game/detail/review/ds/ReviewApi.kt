/*
 * Fetches one page of game reviews as a Flow of Result2, and skips the network when there is no
 * app id.
 */
package com.zenlelix.rocket.module.game.detail.review.ds

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.extension.requestDataByType
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.kodein.di.instance

class ReviewApi : ServiceLocator() {

    private val iBoosterApi: BriroRexApi2 by scope.instance()

    private val iXuaArchway: IXUAArchway by scope.instance()

    /**
     * A null or empty appId gives a flow with one Success holding an empty list bean. Otherwise
     * every query value is sent as a string, so limit 20 and offset 40 go as "20" and "40",
     * together with the xua value read at call time.
     */
    suspend fun fetchReviews(appId: String?, limit: Int, offset: Int): Flow<Result2<TapReviewInfoListBean>> = if (appId.isNullOrEmpty()) flow { emit(Result2.Success(TapReviewInfoListBean())) }
        else iBoosterApi.requestDataByType(
            RequestSource.TAP_BOOSTER, "v1/game/reviews",
            hashMapOf("app_id" to appId,
                "limit" to limit.toString(),
                "offset" to offset.toString(),
                "xua" to iXuaArchway.getXua()
            ),
            TapReviewInfoListBean::class.java)
}
