/*
 * Fetches activity data from the backend and performs reward draws. Each method suspends until the
 * first Result2 emitted by a request flow and returns it to the caller. Most calls go through
 * iBriroRexApi with a path and optional parameters, while award draws go through
 * ActivityRepository. Welfare info is rewritten so its times are in milliseconds, and a successful
 * reward-video draw clears the card data held by cardTypeProvider. The class keeps no state beyond
 * its dependencies, so its methods may be called in any order.
 */
package com.zenlelix.rocket.extra.event.share.data.store

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoDrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEventResp
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareInfo
import com.zenlelix.rocket.commonlibrary.extension.requestBooster
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.extra.event.share.data.bean.ActivityBriefListResp
import com.zenlelix.rocket.extra.event.share.data.bean.AdSetting
import com.zenlelix.rocket.game.activity.ActivityRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import org.kodein.di.instance

class EventRemoteDS {
    /**
     * BaseApplication.instance is read when this object is constructed, so the application must
     * exist by then; Kodein's delegate supplies the API instance.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    /**
     * Each EventRemoteDS builds its own ActivityRepository, and only drawAward uses it.
     */
    private val awardApi = ActivityRepository()

    /**
     *  获取活动简要列表信息
     */
    suspend fun getEventBriefList(): Result2<ActivityBriefListResp> =
        iBriroRexApi.requestBooster("v1/activity/brief/list", null, ActivityBriefListResp::class.java).first()

    /**
     *  获取活动列表数据
     */
    suspend fun getEventByType(type: ActivityType): Result2<ActivityList> =
        iBriroRexApi.requestBooster("v1/activity/byType", mapOf("type" to type.ordinal), ActivityList::class.java).first()

    /**
     * No parameters are sent, and the first emitted result is returned unchanged.
     */
    suspend fun getAdSetting(): Result2<AdSetting> =
        iBriroRexApi.requestBoosterWithParams("v1/activity/adSetting", null, AdSetting::class.java).first()

    /**
     * The draw goes through ActivityRepository instead of iBriroRexApi, with the activity type
     * passed alongside the request body.
     */
    suspend fun drawAward(activityId: Long, awardId: Long, type: ActivityType): Result2<DrawAwardResp> =
        awardApi.receiveReward(DrawAwardReq(activityId, awardId), type).first()

    /**
     * Failed results pass through untouched; only a Success value is rebuilt.
     */
    suspend fun getWelfareInfo(): Result2<WelfareInfo> =
        iBriroRexApi.requestBoosterWithParams("v1/activity/welfare/info", clazz = WelfareInfo::class.java)
            .map { value ->
                when (value) {
                    is Result2.Failed -> value
                    is Result2.Success -> {
                        // Convert the second-based timestamps to milliseconds
                        val result = value.value.run {
                            // Each event is copied with both bounds scaled by 1000, so a startTime
                            // of 1500 becomes 1500000, and the list keeps its order.
                            val events = events.map { event ->
                                event.copy(
                                    startTime = event.startTime * 1000,
                                    endTime = event.endTime * 1000,
                                )
                            }
                            // serverTime is scaled the same way, which keeps it directly
                            // comparable with the event bounds.
                            copy(events = events, serverTime = serverTime * 1000)
                        }
                        // A new Success wraps the copy, so the emitted value is not modified in
                        // place.
                        Result2.Success(result)
                    }
                }
            }
            .first()

    /**
     * Requests the reward-video event list for card type 2.
     */
    suspend fun loadRewardVideoEvents(): Result2<RewardVideoEventResp> {
        val params = mapOf(
            "card_type" to "2",
        )
        return iBriroRexApi.requestBoosterWithParams("v1/activity/encouragesAD/list", params, RewardVideoEventResp::class.java).first()
    }

    suspend fun receiveRewardVideoEventReward(): Result2<RewardVideoDrawAwardResp> {
        val params = mapOf(
            "card_type" to 2,
        )
        // The response is returned as received; the also block only adds the card-clearing step
        // when the response is a success.
        return iBriroRexApi.requestBooster(
            "v1/activity/encouragesAD/drawAward",
            params,
            RewardVideoDrawAwardResp::class.java
        ).first().also { response ->
            response.onSuccess {
                // Runs only after a successful draw, so a failed request leaves the card data held
                // by cardTypeProvider as it was.
                cardTypeProvider.clearCard()
            }
        }
    }
}
