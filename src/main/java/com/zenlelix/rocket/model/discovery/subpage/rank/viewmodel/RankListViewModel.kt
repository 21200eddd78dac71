/*
 * Loads a ranked game list page by page in two steps. It first fetches a page of game ids for the
 * configured rank area, then resolves those ids into full games through the game list repository.
 * setRankConfig should be called before createRepository, because the area id chooses both the
 * endpoint and the top_id parameter. Loaded pages are cut down to phone games and passed to the
 * accelerate repository.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankArea
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

class RankListViewModel : PageModel<GameBean, GameListResult>() {

    private val iBriroRexApi: BriroRexApi2 by BaseApplication.instance.di.instance()
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    override var pageSize: Int = 20
    /**
     * The request parameters are built from this once, when createRepository runs, but the request
     * lambda reads it again to pick the url on each request.
     */
    private var rankConfig: RankConfig? = null

    fun setRankConfig(rankConfig: RankConfig?) {
        this.rankConfig = rankConfig
    }

    // Resolves the game ids of a rank into a page of full game entries
    private suspend fun transformGameIdResult(result: Result2<GameIDResult>): Flow<Result2<GameListResult>> {
        return when (result) {
            is Result2.Success -> {
                // The total comes from the id page straight away. pages stays null until the game
                // lookup succeeds, and this same object is filled and emitted again on each
                // success.
                val pageData = GameListResult(null, result.value.total)
                // A null id page becomes an empty id list. Failed lookup results pass through
                // unchanged.
                gameRepositories.getGameListRepo().getGameList(result.value.pages ?: emptyList()).map {
                    when (it) {
                        is Result2.Success -> {
                            pageData.pages = it.value.toMutableList()
                            Result2.Success(pageData)
                        }
                        is Result2.Failed -> it
                    }
                }
            }
            is Result2.Failed -> flow { emit(result) }
        }
    }

    override fun onDataLoaded(list: List<GameBean>?) {
        // The filter runs after super has received the list, and only when the list is a
        // MutableList; otherwise non-phone games stay in the list and are saved as well.
        super.onDataLoaded(list)
        (list as? MutableList<GameBean>)?.removeAll { it.gameType != PlatformType.PHONE }
        list?.let {
            gameRepositories.getAccelerateRepo().saveGames(it)
        }
    }

    override fun createRepository(): PageRequest<GameListResult> {
        // The hot rank has its own endpoint and needs no top_id
        val params = if (rankConfig?.areaId == RankArea.HOT.areaId) {
            HashMap<String, String>()
        } else {
            // For example, areaId 3 gives top_id "3".
            hashMapOf("top_id" to rankConfig?.areaId?.toString().toString())
        }
        return PageRequest.create<GameListResult>(
            { parserClass = GameListResult::class.java },
            params
        ) { _, requestParams ->
            val url = if (rankConfig?.areaId == RankArea.HOT.areaId) {
                "v1/game/top"
            } else {
                "v1/game/ids"
            }
            // The cast gives null when queryBody is not a HashMap, and that null is passed on to
            // the request.
            @Suppress("UNCHECKED_CAST")
            val queryParams = requestParams.queryBody as? HashMap<String, String>
            // Each id result becomes its own flow. flattenConcat collects each one fully before
            // starting the next, so resolved pages come out in the order of the id responses.
            iBriroRexApi.requestBoosterWithParams(url, queryParams, GameIDResult::class.java, false)
                .map { idResult ->
                    transformGameIdResult(idResult)
                }
                .flattenConcat()
        }
    }
}
