/*
 * Tracks a reward video's playback and watch time, and reports when watching ends. Player
 * callbacks from PlayerListener update loadState, while playState comes from the reward task
 * fetched through RewardVideoManager: Completed if already awarded, otherwise Progress with the
 * time watched so far. initRewardTask must be called first; it loads the task, starts a
 * WatchCountdown from the Progress state and registers an app-status listener that stops counting
 * in the background. watchEnd sends a signed end report; on success the state becomes Idle and the
 * task is read again without restarting progress.
 */
package com.zenlelix.rocket.sdk.ad.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.callevex.taptap.media.bridge.core.PlayerListener
import com.callevex.taptap.media.bridge.format.TapFormat
import com.callevex.taptap.media.bridge.video.VideoSize
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.sdk.ad.bean.PlayState
import com.zenlelix.rocket.sdk.ad.bean.PlayStatus
import com.zenlelix.rocket.sdk.ad.bean.WatchEndReq
import com.zenlelix.rocket.sdk.ad.repo.TapRewardRepository
import com.zenlelix.rocket.sdk.ad.reward.TapRewardAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TapRewardVideoStateViewModel : ViewModel(), PlayerListener {

    /**
     * Starts as Loading and then follows the player callbacks below.
     */
    private val _status = MutableLiveData<PlayStatus>(PlayStatus.Loading)
    val loadState: LiveData<PlayStatus> = _status

    /**
     * Internal, so code in the same module, such as the countdown that receives this ViewModel,
     * can also write it.
     */
    internal val stateMutable = MutableLiveData<PlayState>()
    val playState: LiveData<PlayState> = stateMutable

    private val adRepository: TapRewardRepository by lazy {
        TapRewardRepository()
    }
    private val rewardVideoManager: RewardVideoManager by BaseApplication.instance.di.instance()

    private var countdownJob: Job? = null
    private var watchEndJob: Job? = null

    /**
     * Waits for the first non-Loading Resource and uses only the first reward in the list. An
     * awardedStatus of 1 gives Completed whatever the flag is. Otherwise Progress is set only when
     * openWatching is true, and a missing reward or watchTime gives Progress(0).
     */
    private suspend fun fetchRewardTask(openWatching: Boolean = true) {
        val rewards = rewardVideoManager.getRewardVideoEvents(!openWatching)
            .first { it !is Resource.Loading<*> }.data
        val current = rewards?.firstOrNull()
        if (current?.awardedStatus == 1) {
            stateMutable.postValue(PlayState.Completed)
        } else if (openWatching) {
            stateMutable.value = PlayState.Progress(current?.watchTime ?: 0)
        }
    }

    /**
     * Hashes "checkCode:expireTime" from TapRewardAd.watchStartData with SHA-256 and returns it as
     * lowercase hex, which is always 64 characters.
     */
    private fun watchSignature(): String {
        val content = buildString {
            append(TapRewardAd.watchStartData.value?.checkCode).append(":")
                .append(TapRewardAd.watchStartData.value?.expireTime)
        }
        return ConvertUtils.bytes2HexString(EncryptUtils.encryptSHA256(content.toByteArray()), false)
    }

    private suspend fun reportWatchEnd() {
        adRepository.reportWatchEnd(req = WatchEndReq(checkCode = watchSignature()))
            .collect { value ->
                when (value) {
                    is Result2.Success -> {
                        // Setting Idle first makes later watchEnd calls return early and makes
                        // startWatchCountdown do nothing, since the state is no longer Progress.
                        stateMutable.value = PlayState.Idle
                        // false refreshes the task without setting Progress again; it can only
                        // switch the state to Completed.
                        fetchRewardTask(false)
                    }
                    is Result2.Failed -> {
                        // Not resent here: the state stays in Progress, so the next countdown start
                        // (the video starting again, as on resume) reports again.
                    }
                    else -> Unit
                }
            }
    }

    private val activityCallback = object : Utils.OnAppStatusChangedListener {

        // app moved to the background: stop counting watch time
        override fun onBackground(activity: Activity) {
            cancelWatchCountdown()
        }

        override fun onForeground(activity: Activity) {}
    }

    /**
     * The two steps run in order in one coroutine, so the countdown sees the Progress state that
     * the fetch just set; if no Progress was set, no countdown starts.
     */
    fun initRewardTask() {
        viewModelScope.launch {
            fetchRewardTask()
            startWatchCountdown()
        }
        // Paired with the unregister call in onCleared, so the callback is dropped with the ViewModel.
        AppUtils.registerAppStatusChangedListener(activityCallback)
    }

    /**
     * Does nothing unless the state is Progress. The isActive != true check covers both a null job
     * and a finished or cancelled one, so at most one countdown runs at a time.
     */
    fun startWatchCountdown() {
        val playState = stateMutable.value
        if (playState !is PlayState.Progress) {
            return
        }
        if (countdownJob?.isActive != true) {
            countdownJob = viewModelScope.launch {
                WatchCountdown(playState, this@TapRewardVideoStateViewModel).execute()
            }
        }
    }

    /**
     * Only cancels the job. The next startWatchCountdown sees it inactive and starts a new
     * countdown.
     */
    fun cancelWatchCountdown() {
        countdownJob?.cancel()
    }

    /**
     * Skips the call while a report is still running, or once a successful report has set Idle.
     */
    fun watchEnd() {
        if (watchEndJob?.isActive == true) {
            return
        }
        if (stateMutable.value == PlayState.Idle) {
            return
        }
        watchEndJob = viewModelScope.launch {
            reportWatchEnd()
        }
    }

    override fun onCleared() {
        AppUtils.unregisterAppStatusChangedListener(activityCallback)
        super.onCleared()
    }

    override fun onPause() {
        logWarningWithBriroRexTag("onPause")
    }

    /**
     * Called each time playback starts, so counting resumes after a pause, a background stop or a
     * failed report.
     */
    override fun onStart() {
        startWatchCountdown()
        logWarningWithBriroRexTag("onStart")
        _status.postValue(PlayStatus.Playing)
    }

    override fun onCompleted() {
        logWarningWithBriroRexTag("onCompletion")
        _status.postValue(PlayStatus.Completion)
    }

    override fun onPreparing() {
        logWarningWithBriroRexTag("onPreparing")
        _status.postValue(PlayStatus.Loading)
    }

    override fun onFormatChanged(format: TapFormat) {}

    override fun onVideoSizeChanged(size: VideoSize) {}

    override fun onProgress(what: Int, extra: Long, totalDuration: Long) {}

    /**
     * Stops counting so that time with a failed player is not counted.
     */
    override fun onError(errorCode: Int) {
        cancelWatchCountdown()
        logWarningWithBriroRexTag("onError$errorCode")
        _status.postValue(PlayStatus.Error)
    }

    /**
     * Stopping the player stops the countdown and is shown through the same Error status as a
     * failure.
     */
    override fun onStop() {
        cancelWatchCountdown()
        logWarningWithBriroRexTag("onRelease")
        _status.postValue(PlayStatus.Error)
    }

    override fun onBufferStart() {
        logWarningWithBriroRexTag("onLoading")
    }

    override fun onBufferEnd() {}

    override fun onSeekComplete() {}

    override fun onRenderStart() {}

    override fun onLiveChanged(isLiving: Boolean) {}

    override fun onManifestLoaded(formats: List<TapFormat>) {
        // unused
    }

    override fun onPrepared() {
        logWarningWithBriroRexTag("onPrepared")
    }

    /**
     * Passes the player's sound setting on to the repository.
     */
    override fun onSoundEnableChanged(enable: Boolean) {
        adRepository.setEnabled(enable)
        logWarningWithBriroRexTag("onSoundEnable$enable")
    }
}
