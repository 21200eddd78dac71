/*
 * Loads the games installed under the TAP_BOX list type, attaches each game's announcements and
 * operator items, and publishes the result as a Resource through LiveData. The game list is
 * fetched first, and business info is then looked up by game id. Install events from
 * GameInstallNotifier trigger a reload. The one exception is the start of an uninstall of the
 * package being boosted, which instead stops the booster. The observer is registered in init and
 * removed in onCleared.
 */
package com.zenlelix.rocket.component.tapbox.feature.game

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.component.tapbox.info.GameInfoWithBusinessInfo
import com.zenlelix.rocket.game.activity.GameBusinessRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TapBoxGameViewModel : ViewModel() {

    private val gameOperatorCache by lazy { LongSparseArray<GameOperator>() }

    private val gameBusinessRepository: GameBusinessRepository by BaseApplication.instance.di.instance()

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private val boostServer: BoostServer by BaseApplication.instance.di.instance()

    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    /**
     * Only this class writes the list; observers see it through the read-only
     * installedGamesLiveData below.
     */
    private val installedGames = MutableLiveData<Resource<List<GameInfoWithBusinessInfo>?>>()

    val installedGamesLiveData: LiveData<Resource<List<GameInfoWithBusinessInfo>?>> = installedGames

    /**
     * Holds the running load so that overlapping calls to loadInstalledGames can be rejected.
     */
    private var loadJob: Job? = null

    /**
     * Events without the tapBox flag are ignored. The booster is stopped only when the
     * uninstalling package is in the sandbox repo and is also the current boosting package; every
     * other install state reloads the list.
     */
    private val gameStatusObserver = Observer<GameInstallNotifier.AppInstallData> { newAppStatusData ->
        if (!newAppStatusData.tapBox) {
            return@Observer
        }
        when(newAppStatusData.installState) {
            GameInstallNotifier.InstallState.UnInstallBegin -> {
                if (gameRepositories.getSandboxRepo().get(newAppStatusData.pkgName).value != null &&
                    newAppStatusData.pkgName == boostServer.boostingPackageName) {
                    BoostServer.INSTANCE.stopBooster("tapbox game uninstall")
                }
            }
            else -> loadInstalledGames()
        }
    }

    init {
        // Starts the first load at construction, before install events are observed.
        loadInstalledGames(true)
        GameInstallNotifier.addObserver(gameStatusObserver)
    }

    fun loadInstalledGames(installAndUninstallOnly: Boolean = false) {
        // A call made while a load is still active is dropped rather than queued, so an install
        // event during a load does not cause a second pass.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            runCatching {
                val installedGameList = gameRepositories.getLocalGameRepo().getLocalGameList(GameListType.TAP_BOX)
                // A Failed result throws here, and runCatching turns it into Resource.Error;
                // successful emissions are flattened into one list with null entries removed.
                val installedGames = installedGameList
                    .map { when (it) { is Result2.Success -> it.value.filterNotNull(); is Result2.Failed -> throw it.throwable } }
                    .flatMapConcat { it.asFlow() }
                    .toList()
                val tmpCache = LongSparseArray<GameOperator>()
                // With 250 installed games, the ids go out as three requests of 100, 100 and 50.
                // Errors are swallowed, so games are still published; operators collected before a
                // failure stay in tmpCache.
                fetchGameInfoList(installedGames.map { it.gameId.toString() })
                    .flatMapConcat { it.asFlow() }
                    .catch { }
                    .onEach { tmpCache.put(it.gameId.toLong(), it) }
                    .toList()
                // A game with no cached operator gets empty announcements and operator items.
                val gameInfoWithBusinessInfos = installedGames.map { gameInfo ->
                    GameInfoWithBusinessInfo(
                        gameInfo = gameInfo,
                        announcements = tmpCache[gameInfo.gameId]?.announcements?: emptyList(),
                        operatorItems = tmpCache[gameInfo.gameId]?.operatorItems ?: emptyList()
                    )
                }
                // update
                this@TapBoxGameViewModel.installedGames.value = Resource.Success(gameInfoWithBusinessInfos)
                // Runs after the list is published, so a card-lifetime refresh never delays or
                // blocks it. Its errors are ignored, and the collect only drives the flow.
                cardTypeProvider.getCardCache().fetchLifeTimes()
                    ?.catch { }
                    ?.collect { }
            }.onFailure {
                installedGames.value = Resource.Error(it)
            }
        }
    }

    // Game ids are queried in chunks of 100
    private suspend fun fetchGameInfoList(gameIds: List<String>): Flow<List<GameOperator>> =
        gameIds.asSequence().chunked(100).asFlow()
            .map { gameBusinessRepository.getLocalGameInfoList(it) }
            .map { it.toList().filterNotNull() }
            .flatMapConcat { it.asFlow() }
            .map { it.games }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the observer so the notifier no longer calls into this cleared ViewModel.
        GameInstallNotifier.removeObserver(gameStatusObserver)
    }
}
