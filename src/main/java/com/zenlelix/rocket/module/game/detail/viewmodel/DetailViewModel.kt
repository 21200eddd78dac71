/*
 * Loads a game's detail screen state and publishes it as a Resource through LiveData. fetch first
 * settles on a tap id, either as given or looked up by package name through the game data server.
 * fetchInner then joins the tap app info flow, expanded by FetchInnerFlow, with the detail
 * repository's request for the same id. Each merged value goes to ObserveDetail. FetchInnerFlow
 * and ObserveDetail both receive this view model and can reach its private state through the
 * internal accessors.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.kodein.di.instance

class DetailViewModel : ViewModel() {

    companion object

    private val iDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val iApiServer: IBriroRexApi by BaseApplication.instance.di.instance()
    private val detailRepository by lazy { DetailStoreProvider.invoke() }
    private val tipUseCase by lazy { StateHolderFactory.invoke() }

    private val mutableResult = MutableLiveData<Resource<DetailHolderBean>>()

    val resultLiveData = mutableResult

    fun fetch(tapId: String?, pkg: String?) {
        viewModelScope.launch {
            // The callbacks are plain functions, so they launch child coroutines of this one on
            // the main thread, both to call the suspending fetchInner and because setting
            // LiveData.value off the main thread throws.
            fetchTapId(tapId, pkg, { tapId ->
                launch(Dispatchers.Main) {
                    fetchInner(tapId, pkg)
                }
            }, {
                launch(Dispatchers.Main){
                    mutableResult.value = Resource.Error(it)
                }
            })
        }
    }

    private suspend fun fetchInner(tapId: String, pkg: String?) {
        // flatMapConcat finishes each inner flow before starting the next; combineTransform waits
        // until both flows have emitted once, then reruns ReviewsMerge with the latest value of
        // each whenever either emits.
        tipUseCase.getTapAppInfos(listOf(tapId)).flatMapConcat(FetchInnerFlow(this, pkg.orEmpty(), tapId)::invoke)
            .combineTransform(detailRepository.request(tapId)) { detail, review ->
                ReviewsMerge()(this, detail, review)
            }.collect { ObserveDetail(this)(it) }
    }

    // Uses the given tap id, or looks it up by package name when none is given.
    private suspend fun fetchTapId(tapId: String?, pkg: String?, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) {
        // A non-empty tapId wins even when pkg is also given; with neither, the error path runs.
        when {
            !tapId.isNullOrEmpty() -> onSuccess.invoke(tapId)
            pkg.isNullOrEmpty() -> onError.invoke(IllegalStateException("can not fetch game id"))
            else -> {
                iDataServer.getGameListRepo()
                    .getGameList(arrayOf(pkg))
                    .collect {
                        // Every Success emission calls onSuccess, so each one launches its own
                        // fetchInner; only the first game matching the package is used.
                        fetchTapIdBody(it, onError, onSuccess)
                    }
            }
        }
    }

    /**
     * Cold flow: the tip request runs again on each collection, not when the flow is created.
     */
    private fun fetchGameTips(gameId: Long, pkg: String?): Flow<Result2<GameTipListBean?>> = flow {
        requestDetailTipSuspend(gameId, pkg, this)
    }

    /**
     * Internal so helpers handed this view model can reach its private members.
     */
    internal val resultAccess get() = mutableResult
    internal val gameDataServerAccess get() = iDataServer
    internal val apiServerAccess get() = iApiServer
    internal fun fetchTipsAccess(gameId: Long, pkg: String?) = fetchGameTips(gameId, pkg)

    fun markLoading() {
        val old = mutableResult.value
        // Keeps the previous data, if any, so the screen can keep showing it while loading; it is
        // null when nothing was loaded yet.
        mutableResult.value = Resource.Loading(old?.data)
    }
}
