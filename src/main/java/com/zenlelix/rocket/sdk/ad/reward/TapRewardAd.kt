/*
 * Loads and shows a rewarded ad, keeping its shared state in LiveData held by the companion
 * object. loadAd first requests a watch start. On success it stores the response in watchStartData
 * and asks a new TapRewardedViewModel to load a game, whose result is observed until the first
 * success builds the ad list. showAd stores the show callback and starts TapRewardedActivity, and
 * reset clears all three shared values.
 */
package com.zenlelix.rocket.sdk.ad.reward

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.sdk.ad.TapAdError
import com.zenlelix.rocket.sdk.ad.activity.TapRewardedActivity
import com.zenlelix.rocket.sdk.ad.bean.WatchStartResp
import com.zenlelix.rocket.sdk.ad.repo.TapRewardRepository
import com.zenlelix.rocket.sdk.ad.viewmodel.TapRewardedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TapRewardAd(private val activity: Activity) {

    companion object {
        /**
         * This lives in the companion, so every instance shares it and the latest load replaces
         * the list for all of them.
         */
        private val adListMutable = MutableLiveData<List<WrapGameBean>>()

        val adListLiveData: LiveData<List<WrapGameBean>> = adListMutable
        val showCallBackData = MutableLiveData<RewardShowCallBack>()
        val watchStartData = MutableLiveData<WatchStartResp>()
    }


    fun reset() {
        showCallBackData.value = null
        adListMutable.value = null
        watchStartData.value = null
    }

    fun loadAd(loadCallBack: RewardLoadCallBack) {
        val viewModel = TapRewardedViewModel()
        val repo = TapRewardRepository()
        // The Ref holder lets the observer reach itself, so it can unregister once loading
        // succeeds.
        val observer = Ref.ObjectRef<Observer<Resource<WrapGameBean>>>()
        observer.element = Observer<Resource<WrapGameBean>> {
            observeAdLoad(loadCallBack, viewModel, observer, it)
        }
        viewModel.gameData.observeForever(observer.element)

        viewModel.viewModelScope.launch {
            repo.requestWatchStart().collect {
                val data = (it as? Result2.Success)?.value
                if (data != null) {
                    watchStartData.value = data
                    viewModel.loadGame()
                } else {
                    // Any result other than success fails the load with code 1000, and no game
                    // load is started.
                    loadCallBack.onLoadFailed(TapAdError(1000, ""))
                }
            }
        }
    }

    fun showAd(showCallBack: RewardShowCallBack) {
        showCallBackData.value = showCallBack
        TapRewardedActivity.start(activity)
        // onShown fires right after the activity start is requested.
        showCallBack.onShown()
    }

    private fun observeAdLoad(loadCallBack: RewardLoadCallBack, viewModel: TapRewardedViewModel, observer: Ref.ObjectRef<Observer<Resource<WrapGameBean>>>, resource: Resource<WrapGameBean>) {
        resource.onSuccess { bean ->
            loadCallBack.onLoadStart()
            // Copies the view model's ads in reverse order and puts the loaded game first; for
            // example, ads [a, b] with game g give [g, b, a].
            adListMutable.value = viewModel.ads.toMutableList().also {
                it.reverse()
                if (bean != null) it.add(0, bean)
            }
            loadCallBack.onLoadSuccess()
            // The observer is removed only here, on success; error results leave it registered.
            observer.element?.let { viewModel.gameData.removeObserver(it) }
        }
        // Errors fail the load with code 1001 and carry the exception.
        resource.onError { exception, _ ->
            loadCallBack.onLoadFailed(TapAdError(1001, "", exception))
        }
    }
}
