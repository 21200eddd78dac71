package com.zenlelix.rocket.module.game.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.review.repository.ReviewRepository
import com.zenlelix.rocket.module.game.detail.repository.TapAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.instance

class DetailViewModel : ViewModel() {

    companion object

    private val iDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val iApiServer: IBriroRexApi by BaseApplication.instance.di.instance()
    private val detailRepository by lazy { ReviewRepository() }
    private val tipUseCase by lazy { TapAppRepository() }

    private val mutableResult = MutableLiveData<Resource<DetailHolderBean>>()

    val resultLiveData = mutableResult

    fun fetch(tapId: String?, pkg: String?) {
        viewModelScope.launch {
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
        // Tips are fetched and collected before the holder is emitted, so each holder already
        // carries its tips; a failed tips call leaves tips unset rather than failing the fetch.
        tipUseCase.getTapAppInfos(listOf(tapId)).flatMapConcat { tapInfos ->
            flow {
                val tmp = DetailHolderBean(tapInfos, pkg)
                fetchGameTips(tmp.gameId, pkg).onEach {
                    if (it is ApiResult.Success) {
                        tmp.tips = it.data
                    }
                }.collect()
                emit(tmp)
            }
        }.combine(detailRepository.requestReviews(tapId)) { holder, review ->
            holder.copy(reviewType = review.reviewType, reviewScore = review.reviewScore)
        }.collectLatest { holder ->
            mutableResult.value = holder.takeIf {
                // A holder that is still default becomes an error instead of success.
                it.isNotDefault
            }?.let {
                Resource.Success(it)
            } ?: Resource.Error(IllegalStateException("can not fetch review or taps data..."))
        }
    }

    // Uses the given tap id, or looks it up by package name when none is given.
    private suspend fun fetchTapId(tapId: String?, pkg: String?, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) {
        when {
            // An empty tapId counts as absent and falls through to the package lookup.
            !tapId.isNullOrEmpty() -> onSuccess.invoke(tapId)
            pkg.isNullOrEmpty() -> onError.invoke(IllegalStateException("can not fetch game id"))
            else -> {
                iDataServer.getGameListRepo()
                    .getGameListByIds(arrayOf(pkg))
                    .collectLatest {
                        // Every Success emission calls onSuccess, so each one launches its own
                        // fetchInner; Loading is skipped.
                        when (it) {
                            is ApiResult.Success -> {
                                // Only the first game matching the package is used; an empty list
                                // or a null tapId reports an error.
                                it.data.firstOrNull()?.tapId?.let { fetchId ->
                                    onSuccess.invoke(fetchId)
                                } ?: onError.invoke(IllegalStateException("can not fetch game id"))
                            }
                            is ApiResult.Error -> {
                                onError.invoke(it.error)
                            }
                            is ApiResult.Loading -> {
                                //ignore
                            }
                        }
                    }
            }
        }
    }

    private suspend fun fetchGameTips(gameId: Long, pkg: String?): Flow<ApiResult<GameTipListBean>> = flow {
        emit(iApiServer.getGameTips(gameId, pkg))
    }

    fun markLoading() {
        // The previous data is kept so it can stay visible while reloading.
        val old = mutableResult.value
        mutableResult.value = Resource.Loading(old?.data)
    }
}
