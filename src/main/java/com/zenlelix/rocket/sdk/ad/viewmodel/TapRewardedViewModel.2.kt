/*
 * Shows rewarded-ad games one at a time through gameData, each posted with its reviews. loadGame
 * seeds the ads list either from TapRewardAd's cached list or by fetching the first page.
 * bindStatus then moves to the next game in ads while the current one is still not installed, and
 * fetches another page at the end of the list when more may exist. fetchADGame appends each page
 * to ads and updates hasMore. Each fetch or review load runs in the coroutine held in job, and a
 * call made while that coroutine is active is ignored.
 */
package com.zenlelix.rocket.sdk.ad.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameListWithApiResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.review.ReviewService
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.sdk.ad.reward.TapRewardAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TapRewardedViewModel : ViewModel() {

    private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()

    private val reviewService: ReviewService by BaseApplication.instance.di.instance()

    private val mutableState = MutableLiveData<Resource<WrapGameBean>>()
    val gameData: LiveData<Resource<WrapGameBean>> = mutableState

    private var job: Job? = null

    /**
     * Holds every game taken from the cache or fetched, in display order; its size is the next
     * fetch offset and its app ids are sent as filters for the next page.
     */
    val ads = mutableListOf<WrapGameBean>()

    private var hasMore = true;

    /**
     * With a first page of 10 games, the next request starts at offset 10 and excludes those 10
     * app ids. Success pages are sorted, marked filterTapAD = true, appended to ads and
     * re-emitted; failures pass through unchanged.
     */
    private suspend fun fetchADGame(): Flow<Result2<List<WrapGameBean>>> = iTapADServer.getWrapADGameListWithApiResult(
        startOffset = ads.size,
        spaceId = AdSlot.TAP_REWARD_AD.id,
        filterDeviceApp = true,
        filterAppIds = ads.mapNotNull { it.tapAD?.appId }
    ).map {
        when (it) {
            is Result2.Success -> {
                val list =
                    it.value.values.sortedWith(GameComparator()).map {
                        it.copy(filterTapAD = true)
                    }
                        .toList()

                // A page of fewer than 10 games is taken as the last one; bindStatus then wraps to
                // the first game instead of fetching again.
                hasMore = list.size >= 10
                ads.addAll(list)

                Result2.Success(list)
            }
            is Result2.Failed -> it
        }
    }

    fun loadGame() {
        val cacheGames = TapRewardAd.adListLiveData.value
        // Cached games skip the network, and hasMore stays true, so reaching the end of a cached
        // list triggers a fetch.
        if (cacheGames.isNullOrEmpty()) {
            // A fetch still in progress is left to finish instead of being launched a second time.
            if (job?.isActive == true) {
                return
            }
            mutableState.postValue(Resource.Loading(null))

            job = viewModelScope.launch(Dispatchers.IO) {
                fetchADGame().collect(GameListCollector(this@TapRewardedViewModel))
            }
        } else {
            ads.addAll(cacheGames)
            job = viewModelScope.launch {
                notifyGameAfterFetchReviews(ads.first())
            }
        }
    }

    private suspend fun notifyGameAfterFetchReviews(item: WrapGameBean) {
        val appId = item.tapAD?.appId?.toString()
        // A game that already carries reviews is posted at once; otherwise ReviewsCollector posts
        // it when the review flow emits.
        if (!item.reviews.isNullOrEmpty()) {
            mutableState.postValue(Resource.Success(item))
        } else {
            reviewService.request(appId.orEmpty()).collect(ReviewsCollector(this, item))
        }
    }

    fun bindStatus(context: Context, actionState: GameActionState? = null) {
        // While a load is running the call is ignored, and without a current game there is nothing
        // to advance from.
        if (job?.isActive == true) {
            return
        }
        val game: WrapGameBean = gameData.value?.data ?: return

        val isNotInstalled = (game.gameBean?.getInstallState(context) == InstallState.NotInstalled)
        val showNotification = actionState is GameActionState.ViewState

        // An installed game, or a ViewState action, re-posts the current game instead of moving
        // on.
        if (!isNotInstalled || showNotification) {
            mutableState.postValue(Resource.Success(game))
            return
        }

        if (ads.isEmpty()) {
            return
        }

        // Games are matched by their tapAD value; if none matches, index is -1 and ads[0] is shown
        // next.
        val index = ads.indexOfFirst { it.tapAD == game.tapAD }

        // Loading keeps the current game as its data while the next one is prepared.
        mutableState.postValue(Resource.Loading(game))

        // With 3 games, index 1 moves to ads[2]; at index 2 the list wraps to ads[0] when hasMore
        // is false, otherwise a new page is fetched from offset 3.
        if (index != ads.size - 1) {
            job = viewModelScope.launch(Dispatchers.IO) {
                notifyGameAfterFetchReviews(ads[index + 1])
            }
        } else if (!hasMore) {
            job = viewModelScope.launch(Dispatchers.IO) {
                notifyGameAfterFetchReviews(ads.first())
            }
        } else {
            job = viewModelScope.launch(Dispatchers.IO) {
                fetchADGame().collect(NextGameCollector(this@TapRewardedViewModel))
            }
        }
    }

    /**
     * Keeps the ad order of the server: games sort by their ad offset.
     */
    private class GameComparator : Comparator<WrapGameBean> {
        /**
         * compareValues puts a null offset before any non-null offset.
         */
        override fun compare(first: WrapGameBean, second: WrapGameBean): Int =
            compareValues(first.tapAD?.offset, second.tapAD?.offset)
    }

    /**
     * First page: the first game is shown with its reviews; no game at all is an error.
     */
    private class GameListCollector(private val model: TapRewardedViewModel) : FlowCollector<Result2<List<WrapGameBean>>> {
        override suspend fun emit(value: Result2<List<WrapGameBean>>) {
            val first = (value as? Result2.Success<List<WrapGameBean>>)?.value?.firstOrNull()
            if (first != null) {
                model.notifyGameAfterFetchReviews(first)
            } else {
                model.mutableState.postValue(Resource.Error(null))
            }
        }
    }

    /**
     * Next page: its first game is shown; an empty or failed page wraps to the first game.
     */
    private class NextGameCollector(private val model: TapRewardedViewModel) : FlowCollector<Result2<List<WrapGameBean>>> {
        override suspend fun emit(value: Result2<List<WrapGameBean>>) {
            val next = (value as? Result2.Success<List<WrapGameBean>>)?.value?.firstOrNull() ?: model.ads.firstOrNull()
            if (next != null) {
                model.notifyGameAfterFetchReviews(next)
            } else {
                model.mutableState.postValue(Resource.Error(null))
            }
        }
    }

    /**
     * The game is posted with the reviews it got; a failed review load posts it without them.
     */
    private class ReviewsCollector(
        private val model: TapRewardedViewModel,
        private val item: WrapGameBean
    ) : FlowCollector<Result2<TapReviewInfoListBean>> {
        override suspend fun emit(value: Result2<TapReviewInfoListBean>) {
            val reviews = (value as? Result2.Success<TapReviewInfoListBean>)?.value?.reviews
            // Each emission of the review flow posts a new copy of the game, and a failed load
            // sets its reviews to null.
            model.mutableState.postValue(Resource.Success(item.copy(reviews = reviews)))
        }
    }
}
