/*
 * Subclasses n_2 with IGameDataServerV2 as its fixed type argument.
 */
package com.zenlelix.rocket.component.switchboost.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SwitchListViewModel : PageModel<GameBean, GameListResult>() {

    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    override fun createRepository(): PageRequest<GameListResult> {
        // The second lambda parameter carries the query; a query body that is not a HashMap is
        // passed on as null.
        return PageRequest.create { _, param ->
            val bodyParam = param.queryBody as? HashMap<String, String>
            val response = iBriroRexApi.requestBoosterWithParams(
                "v1/game/ns",
                bodyParam,
                GameIDResult::class.java,
                false
            ).flatMapConcat { result ->
                transformGameIdResult(result)
            }

            // Later pages skip the local merge and pass the remote flow through unchanged.
            if (loadedCount != 0) {
                return@create response
            }

            // 首次加载时，将本地数据与网络数据合并
            gameRepositories.getLocalGameRepo()
                // 获取本地数据
                .getLocalGameList(GameListType.SWITCH)
                .combine(response) { local, remote ->
                    local.onSuccess { business ->
                        remote.onSuccess {
                            // This runs only when both local and remote results succeed; otherwise
                            // remote is emitted untouched. For example, local [A with region IDs 1
                            // and 2] and remote pages [game 1, game 3] give [A, game 3], and the
                            // total stays as the server sent it.
                            var pages = business.toMutableList()
                            val pagesTrim = it.pages?.toMutableList()
                            if (pagesTrim != null) {
                                pages.forEach { bean ->
                                    pagesTrim.removeAll { bean.getAllRegionIds().contains(it.gameId) }
                                }
                                pages.addAll(pagesTrim)
                            }
                            it.pages = pages
                        }
                    }
                    // The remote result object is emitted, holding the merged pages when the merge
                    // ran; combine emits again whenever either source flow emits.
                    remote
                }
        }
    }

    /**
     * The server total is kept, and the pages are filled from the repository's lookup of the
     * returned IDs; a null ID list is looked up as empty.
     */
    private suspend fun transformGameIdResult(idResult: Result2<GameIDResult>): Flow<Result2<GameListResult>> {
        return when (idResult) {
            is Result2.Success -> {
                val result = GameListResult(null, idResult.value.total)
                gameRepositories.getGameListRepo()
                    .getGameList(idResult.value.pages ?: emptyList())
                    .map { games ->
                        when (games) {
                            is Result2.Success -> Result2.Success(result.apply { pages = games.value.toMutableList() })
                            is Result2.Failed -> games
                        }
                    }
            }
            is Result2.Failed -> {
                // A failed ID lookup is wrapped in a one-value flow so flatMapConcat still
                // receives a flow to concatenate.
                flow {
                    emit(idResult)
                }
            }
        }
    }

    override fun onDataLoaded(list: List<GameBean>?) {
        super.onDataLoaded(list)
        // Fire-and-forget: if fetchLifeTimes returns null, nothing is collected, and any emitted
        // values are discarded.
        viewModelScope.launch {
            cardTypeProvider.getCardCache()
                .fetchLifeTimes()
                ?.catch {
                    // 忽略异常
                }
                ?.collect { }
        }
    }
}
