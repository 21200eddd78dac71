/*
 * Picks an ad game for a rewarded-ad screen and shows the reward ad on request. initData passes
 * the list flow through GameListFlow, which sorts each successful list into games, then loads
 * reviews for the first stored game; watchAd collects the list afresh and shows the ad when it is
 * non-empty. Both report through one shared resultLiveData.
 */
package com.zenlelix.rocket.sdk.ad.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import com.zenlelix.rocket.commonlibrary.review.ReviewService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.instance

class TapRewardedViewModel : BaseAdViewModel(), DIAware {

    private val reviewService: ReviewService by instance()
    private val tapAdRepository: TapAdRepository by instance()
    /**
     * Appended on every success seen by initData and never cleared here, so first() stays the
     * first game of the first success.
     */
    private val games = mutableListOf<WrapGameBean>()
    /**
     * Written with postValue from coroutines; values posted before the main thread runs collapse
     * to the latest.
     */
    private val resultLiveData = MutableLiveData<Resource<WrapGameBean>>()

    fun initData(): LiveData<Resource<WrapGameBean>> {
        viewModelScope.launch {
            fetchAdGame()
                .collect(InitDataCollector(this@TapRewardedViewModel))
        }

        return resultLiveData
    }

    fun watchAd(activity: Activity): LiveData<Resource<WrapGameBean>> {
        viewModelScope.launch {
            // this is the launched coroutine's scope, which InitCollector cancels; this list
            // bypasses GameListFlow, so games is untouched.
            getGameList(activity.applicationContext)
                .collect(InitCollector(this, this@TapRewardedViewModel, activity))
        }

        return resultLiveData
    }

    private suspend fun loadReviews(gameBean: WrapGameBean) {
        reviewService.getReviews(gameBean.gameAppId)
            .collect(ReviewsCollector(this, gameBean))
    }

    private fun fetchAdGame(): Flow<Result2<List<WrapGameBean>>> {
        return GameListFlow(getGameList(appContext), this)
    }

    class GameListFlow(
        private val upstream: Flow<Result2<List<WrapGameBean>>>,
        private val model: TapRewardedViewModel
    ) : Flow<Result2<List<WrapGameBean>>> {
        override suspend fun collect(collector: FlowCollector<Result2<List<WrapGameBean>>>) {
            upstream.collect(FetchADGameCollector(collector, model))
        }
    }

    class FetchADGameCollector(
        private val collector: FlowCollector<Result2<List<WrapGameBean>>>,
        private val model: TapRewardedViewModel
    ) : FlowCollector<Result2<List<WrapGameBean>>> {
        override suspend fun emit(value: Result2<List<WrapGameBean>>) {
            when (value) {
                is Result2.Success -> {
                    // Each batch is sorted alone and then appended, so offsets [3, 1] then [2]
                    // leave games as 1, 3, 2.
                    model.games += value.value.sortedWith(ScoreComparator())
                }
                else -> {
                }
            }
            // Failures are forwarded too, so downstream sees every upstream value.
            collector.emit(value)
        }
    }

    class ScoreComparator : Comparator<WrapGameBean> {
        override fun compare(first: WrapGameBean, second: WrapGameBean): Int {
            // compareValues orders null first, so offsets 3, null, 1 sort to null, 1, 3; equal
            // offsets keep their order.
            return compareValues(first.tapAD?.offset, second.tapAD?.offset)
        }
    }

    class InitDataCollector(
        private val model: TapRewardedViewModel
    ) : FlowCollector<Result2<List<WrapGameBean>>> {
        override suspend fun emit(value: Result2<List<WrapGameBean>>) {
            // Tests the accumulated games, not value, so a failure still loads reviews after an
            // earlier success.
            if (model.games.isNotEmpty()) {
                model.loadReviews(model.games.first())
            } else {
                model.resultLiveData.postValue(Resource.Error(null))
            }
        }
    }

    class InitCollector(
        private val scope: CoroutineScope,
        private val model: TapRewardedViewModel,
        private val context: Context
    ) : FlowCollector<Result2<List<WrapGameBean>>> {
        override suspend fun emit(value: Result2<List<WrapGameBean>>) {
            val gameList = (value as? Result2.Success<List<WrapGameBean>>)?.value
            if ((gameList ?: emptyList()).isNotEmpty()) {
                // Ends the list collection at its next suspension point.
                scope.cancel()
                model.showRewardAd(context)
            } else {
                // toList passes a snapshot that later appends cannot change.
                model.resultLiveData.postValue(Resource.Error(null, model.games.toList()))
            }
        }
    }

    class ReviewsCollector(
        private val model: TapRewardedViewModel,
        private val gameBean: WrapGameBean
    ) : FlowCollector<Result2<TapReviewInfoListBean>> {
        override suspend fun emit(value: Result2<TapReviewInfoListBean>) {
            val reviews = (value as? Result2.Success<TapReviewInfoListBean>)?.value
            val reviewInfoBean = reviews?.reviews
            // A failed review fetch still posts Success, with reviews null.
            model.resultLiveData.postValue(Resource.Success(gameBean.copy(reviews = reviewInfoBean)))
        }
    }
}
