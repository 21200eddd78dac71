/*
 * Wraps EventRemoteDS for reward video events. Each successful emission of the reward stream also
 * triggers a reload of the event list, and the constructor is private so instances come from
 * EventRepoFactory.
 */
package com.zenlelix.rocket.extra.event.boost.repository

import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoDrawAwardPack
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.extra.event.share.data.store.EventRemoteDS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EventRepo private constructor() {

    private val net: EventRemoteDS by lazy {
        EventRemoteDS()
    }

    /**
     * 获取激励视频广告列表
     */
    fun loadRewardVideoEvents(check: Boolean) {
        net.loadRewardVideoEvents(check)
    }

    fun receiveRewardVideoEventReward(cache: Boolean = true): Flow<Resource<List<RewardVideoDrawAwardPack>>> {
        // Every success emission calls loadRewardVideoEvents(true) as a side effect, then the
        // value is passed on unchanged.
        return net.getRewardEventStream(cache).map { value ->
            value.onSuccess {
                loadRewardVideoEvents(true)
            }
            value
        }
    }

    companion object{
        /**
         * Each call of this factory creates a new EventRepo.
         */
        val EventRepoFactory = { EventRepo() }
    }


}
