/*
 * Forwards watch-start and watch-end reports to AdWatchRepository, which returns them as flows of
 * Result2, and reads and writes the enabled flag through VideoSoundSetting's video-sound setting.
 * Each helper is created lazily, on its first use.
 */
package com.zenlelix.rocket.sdk.ad.repo

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.sdk.ad.bean.WatchEndReq
import com.zenlelix.rocket.sdk.ad.bean.WatchStartResp
import com.zenlelix.rocket.sdk.ad.reward.AdWatchRepository
import com.zenlelix.rocket.sdk.ad.reward.VideoSoundSetting
import kotlinx.coroutines.flow.Flow

class TapRewardRepository {
    private val watchApi: AdWatchRepository by lazy { AdWatchRepository() }
    private val adManager: VideoSoundSetting by lazy { VideoSoundSetting() }

    suspend fun reportWatchEnd(req: WatchEndReq): Flow<Result2<Unit>> = watchApi.watchEnd(req)

    fun setEnabled(enabled: Boolean) {
        adManager.setVideoSoundEnabled(enabled)
    }

    suspend fun requestWatchStart(): Flow<Result2<WatchStartResp>> = watchApi.watchStart()

    fun isReady() = adManager.isVideoSoundEnabled()
}
