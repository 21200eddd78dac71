/*
 * Wraps the activity endpoints: it lists activities by type, draws awards, and exchanges redeem
 * codes, each as a Flow of Result2 from requestBooster. On each successful draw or exchange it
 * clears the cached card through cardTypeProvider. Draws for Normal activities also refetch that
 * event through rewardVideoManager. Separately, it keeps a set of app ids, which reset replaces
 * and hasId queries.
 */
package com.zenlelix.rocket.game.activity

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeReq
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeResp
import com.zenlelix.rocket.commonlibrary.extension.requestBooster
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.kodein.di.instance

class ActivityRepository {
    /**
     * Kodein's delegate resolves this lazily on first access, so BaseApplication.instance's
     * container must be ready by the first API call.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    private val rewardVideoManager: RewardVideoManager by BaseApplication.instance.di.instance()

    /**
     * Sends the enum's ordinal, so reordering ActivityType constants changes the value the server
     * receives.
     */
    suspend fun fetchActivities(type: ActivityType): Flow<Result2<ActivityList>> {
        return iBriroRexApi.requestBooster(
            "v1/activity/byType",
            mapOf("type" to type.ordinal),
            ActivityList::class.java
        )
    }

    suspend fun receiveReward(req: DrawAwardReq, type: ActivityType): Flow<Result2<DrawAwardResp>> {
        // The onEach side effects run only as the caller collects results, once for each
        // successful result emitted.
        return iBriroRexApi.requestBooster("v1/activity/drawAward", req, DrawAwardResp::class.java)
            .onEach { result ->
                // Refresh user data after a successful draw
                result.onSuccess {
                    cardTypeProvider.clearCard()
                    if (type == ActivityType.Normal) {
                        // Only Normal draws refresh the reward-video event; other types just clear
                        // the card.
                        rewardVideoManager.fetchEventByType(type)
                    }
                }
            }
    }

    /**
     * Same success handling as receiveReward, but the request carries only the type ordinal
     * instead of a DrawAwardReq.
     */
    suspend fun receiveRewardByType(type: ActivityType): Flow<Result2<DrawAwardResp>> {
        val request = hashMapOf("type" to type.ordinal)
        return iBriroRexApi.requestBooster("v1/activity/drawAwardByType", request, DrawAwardResp::class.java)
            .onEach { result ->
                result.onSuccess {
                    cardTypeProvider.clearCard()
                    if (type == ActivityType.Normal) {
                        rewardVideoManager.fetchEventByType(type)
                    }
                }
            }
    }

    suspend fun redeemCodeExchange(req: RedeemCodeExchangeReq): Flow<Result2<RedeemCodeExchangeResp>> {
        return iBriroRexApi.requestBooster("v1/activity/redeemCode/exchange", req, RedeemCodeExchangeResp::class.java)
            .onEach { result ->
                result.onSuccess {
                    // Redeeming never refreshes reward-video events; it only clears the card.
                    cardTypeProvider.clearCard()
                }
            }
    }

    // s2-events: the app ids of the last task list TapADTaskService synced, which it filters against
    private val ids = HashSet<Long>()

    fun reset(list: List<ActivityData>) {
        // Clears first so ids from an earlier list don't linger; null appIds are skipped and
        // duplicates collapse, so appIds [5, null, 5, 7] leave {5, 7}.
        ids.clear()
        list.mapNotNullTo(ids) { it.appId }
    }

    /**
     * Checks against the last reset; before any reset, it returns false for every id.
     */
    fun hasId(id: Long): Boolean = id in ids
}
