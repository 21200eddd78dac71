/*
 * Holds the boost detail screen's game, like state, extra info and boost error in LiveData, driven
 * by the boost callbacks this ViewModel receives from BoostServer. A boost start switches which
 * repository LiveData the game observer follows. Each newly seen game then moves the like and
 * extra observers onto its region ids and fires one query per repository. Every observer here is
 * attached with observeForever, so it stays active until removed by this class: the game observer
 * in onBoostEnded and loadGame, and everything in onCleared.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.getExtraBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.PraiseDialogHelper
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.toggleGameLike
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.moudle.boost.features.detail.contract.DetailDataSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.kodein.di.instance

class BoostDetailViewModel : ViewModel(), BoostListener, DetailDataSource {
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    private val gameObserver = Observer<GameBean> {
        handleGameChanged(it)
    }
    private val likeStatus = MutableLiveData<Boolean>()
    private val gameData = MutableLiveData<GameBean>()
    private val extraData = MutableLiveData<GameExtraBean>()
    private val errorMessage = MutableLiveData<String>()
    /**
     * LiveData that gameObserver currently follows; it is kept so the next boost start or the
     * clear can detach from it.
     */
    private var gameSource: LiveData<GameBean>? = null
    /**
     * Game whose region ids currently carry likeObserver and extraObserver; null until the first
     * non-null game arrives.
     */
    private var registeredGame: GameBean? = null

    private fun handleGameChanged(bean: GameBean?) {
        // Null emissions are dropped, so gameData keeps the last known game.
        if (bean != null) {
            gameData.value = bean
            observeGameLikes(bean)
        }
    }

    private fun handleExtraChanged(bean: GameExtraBean?) {
        // The emitted value is not used; the extra bean is re-derived from the current game, and
        // becomes null while no game is set.
        extraData.value = gameData.value?.getExtraBean()
    }

    private val likeObserver = Observer<Boolean> {
        handleLikeChanged(it)
    }

    private fun handleLikeChanged(it: Boolean?) {
        likeStatus.value = it
    }

    private val extraObserver = Observer<GameExtraBean?> {
        handleExtraChanged(it)
    }

    init {
        // Registration happens at construction and is undone in onCleared.
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    private fun loadGame(id: Long, pkg: String) {
        // Detaching first stops the previous game's LiveData from still writing into gameData
        // after the switch.
        gameSource?.removeObserver(gameObserver)
        gameSource = gameRepositories.getGameListRepo().getGameLiveData(id)
        gameSource?.observeForever(gameObserver)
    }

    private fun observeGameLikes(bean: GameBean) {
        // Like and extra observers are wired once per game, for its region ids; a boost of another
        // game moves them off the previous game's region ids.
        if (registeredGame?.gameId == bean.gameId) {
            // A repeated emission of the same game neither rewires the observers nor re-sends the
            // queries.
            return
        }
        // Observers come off the previous game's ids before registeredGame is overwritten; after
        // that, those ids would be lost.
        registeredGame?.getAllRegionIds()?.forEach { id ->
            iUserDataServer.getCardRepository().observeAction(UserActionType.Like, id).removeObserver(likeObserver)
            gameRepositories.getGameExtraRepo().get(id).removeObserver(extraObserver)
        }
        registeredGame = bean
        val ids = bean.getAllRegionIds()
        iUserDataServer.getCardRepository().let {
            ids.forEach { id ->
                it.observeAction(UserActionType.Like, id).removeObserver(likeObserver)
                // Removing before adding keeps at most one likeObserver registration on each
                // LiveData, even when rewiring covers ids it already watches.
                it.observeAction(UserActionType.Like, id).observeForever(likeObserver)
                gameRepositories.getGameExtraRepo().get(id).removeObserver(extraObserver)
            }
            // Launched in viewModelScope, so the query is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                // Only triggers the request; emitted values and errors are ignored.
                it.queryActionResults(UserActionType.Like, ids.toLongArray())?.catch {
                }?.collect {

                }
            }
        }
        gameRepositories.getGameExtraRepo().let { extraRepo ->
            ids.forEach { id ->
                extraRepo.get(id).removeObserver(extraObserver)
                extraRepo.get(id).observeForever(extraObserver)
            }
            viewModelScope.launch {
                // Only triggers the request; emitted values and errors are ignored.
                extraRepo.getGameExtras(ids).catch {
                }.collect {

                }
            }
        }
    }

    override val gameBean: LiveData<GameBean> get() {
        return gameData
    }

    override val boostError: LiveData<String> get() {
        return errorMessage
    }

    override val isLiked: LiveData<Boolean> get() {
        return likeStatus
    }

    override val gameExtra: LiveData<GameExtraBean> get() {
        return extraData
    }

    override fun toggleLike() {
        iUserDataServer.getCardRepository().let {
            // The first region id for which isActionAllowed returns true decides both the toggled
            // id and whether the action counts as a cancel.
            val ids = gameData.value?.getAllRegionIds()
            val id = ids?.firstOrNull { id ->
                it.isActionAllowed(UserActionType.Like, id)
            }
            val checked = id != null
            // Example: with region ids [11, 12] and only 12 allowed, regionId is 12 and checked is
            // true. With none allowed, the game id is used and checked is false. The method
            // returns with no toggle or log when no game is loaded.
            val regionId = id ?: (gameData.value?.gameId ?: return)
            it.toggleGameLike(UserActionType.Like, regionId)
            if (!checked) {
                // Shown only when no region id matched, that is, on the non-cancel path.
                PraiseDialogHelper.showPraiseDialog(
                    gameData.value?.appId,
                    gameData.value?.gameId
                )
            }
            ActivityUtils.getTopActivity()?.let { topActivity ->
                AnalyticsEventBuilder().apply {
                    setPath(topActivity.getActivityPage())
                    setAction("Like")
                    setType("Game")
                    setIdentify(gameData.value?.appId?.toString())
                    putParam("boosterID", regionId)
                    // Logged as a cancel exactly when a matching region id was found.
                    putParam("is_cancel", checked)
                    logPerform()
                }
            }
        }
    }

    override fun onBoostStart(id: Long, packageName: String) {
        loadGame(id, packageName)
    }

    override fun onBoostError(id: Long, error: String, ex: Throwable?) {
        errorMessage.value = error
    }

    override fun onBoostEnded() {
        // The empty string replaces the last error, so observers can tell a finished boost from a
        // failed one.
        errorMessage.value = ""
        // gameSource and registeredGame stay set, so the like and extra observers keep running
        // until the next game or onCleared.
        gameSource?.removeObserver(gameObserver)
    }

    override fun onCleared() {
        gameSource?.removeObserver(gameObserver)
        BoostServer.INSTANCE.removeBoosterListener(this)
        // Like and extra observers are detached for the region ids they were wired for.
        registeredGame?.let {
            // Detaches by the ids of registeredGame, the same ids observeGameLikes attached to.
            it.getAllRegionIds().forEach { id ->
                iUserDataServer.getCardRepository().observeAction(UserActionType.Like, id).removeObserver(likeObserver)
                gameRepositories.getGameExtraRepo().get(id).removeObserver(extraObserver)
            }
        }
        super.onCleared()
    }
}
