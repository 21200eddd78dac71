/*
 * Fetches activity lists and reward-video events as Flows of Resource, plays rewarded video ads
 * and claims boost rewards. fetchEventByType forces a fetch by default, while getRewardVideoEvents
 * does not. receiveRewardVideoEventReward falls back to findTopActivity(), evaluated at each call,
 * when no Activity is passed.
 */
package com.zenlelix.rocket.commonlibrary.protocol.activity

import android.app.Activity
import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.Flow

interface RewardVideoManager {

    fun fetchEventByType(
        type: ActivityType,
        force: Boolean = true
    ): Flow<Resource<ActivityList>>

    /**
     * 发起获取激励广告回报的拉取
     */
    fun getRewardVideoEvents(
        force: Boolean = false
    ): Flow<Resource<List<RewardVideoEvent>>>

    /**
     * 观看一个激励视频广告
     */
    fun viewAndReceiveRewardVideoReward(
        context: Context,
        activityId: Int = 0,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * The caller supplies what runs on the ad request and on the ad close.
     */
    fun showRewardVideo(
        activity: Activity,
        adRequest: () -> Unit,
        adClose: () -> Unit
    )

    fun closeRewardVideo()

    /**
     * 领取加速奖励
     */
    fun receiveRewardVideoEventReward(
        activity: Activity? = findTopActivity(),
        showResult: Boolean = true
    )

    /**
     * Empty companion, present so extension members can be declared on
     * RewardVideoManager.Companion.
     */
    companion object
}
