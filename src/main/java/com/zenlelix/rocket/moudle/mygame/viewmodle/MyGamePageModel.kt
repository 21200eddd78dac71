/*
 * Loads the app list for a fragment held by weak reference. On first load it joins the request
 * with installed-app, game-list and game-time flows, then filters the installed entries, caches
 * them, fetches local game info in chunks of 100 package names and sorts by time before the UI
 * refreshes. A booster listener updates repository game records on boost start, stop and error,
 * tracking the last started boost id. observeLifecycle registers the toast observer and the
 * listener, and onCleared removes them, so the two calls belong together. The display mode chosen
 * in setAccelerateStatus is saved and picks the sorter.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.app.AppWrapperListParser
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.config.DisplayMode
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.livedata.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.livedata.StateHolder
import com.zenlelix.rocket.commonlibrary.utils.BoosterEventListener
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.net.list.pager.PagerParams
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.store.AppListStore
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import com.zenlelix.rocket.moudle.mygame.MyGameFragment
import com.zenlelix.rocket.moudle.mygame.sort.AppSorter
import com.zenlelix.rocket.moudle.mygame.sort.AppListSorter
import com.zenlelix.rocket.moudle.mygame.sort.BoosterAppSorter
import com.zenlelix.rocket.tap.app.AppRepository
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import com.zenlelix.rocket.brirorex.listener.BoosterError
import lib.net.core.api.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import java.lang.ref.WeakReference

class MyGamePageModel(weakMyGame: WeakReference<MyGameFragment>) : PageModel() {

    private var updateJob: Job? = null // 时间更新
    private var sessionJob: Job? = null

    /**
     * Held weakly so this model does not keep the fragment alive; after the fragment is collected
     * get() returns null and the UI calls are skipped.
     */
    val fragmentRef = weakMyGame
    /**
     * Set only in onBoostStart; stop and error events remove the game for this id, not for the id
     * passed to them.
     */
    private var currentBoostId: Long? = null

    init {
        pageSize = Int.MAX_VALUE
    }

    private val appRepository: AppRepository by BaseApplication.instance.di.instance()
    private val gameRepository: GameRepositoryV2 by BaseApplication.instance.di.instance()

    private var accelerateStatus = AppSettings.getDisplayMode()

    /**
     * Registered with observeForever, which has no owner to detach it, so onCleared must remove
     * it.
     */
    private val observer = Observer<String> {
        fragmentRef.get()?.updateListState()
    }

    private val boosterListener = object : BoosterEventListener {
        override fun onBoostError(boostId: Long, error: BoosterError, e: Throwable?) {
            viewModelScope.launch(Dispatchers.IO) {
                // If no boost has started since this model was created, there is no id and nothing
                // is removed.
                val id = currentBoostId ?: return@launch
                gameRepository.removeGame(id)
            }
            // Launched separately from the removal above, so the cleanup does not wait for it.
            updateGameTimes()
        }

        override fun onBoostStart(boostId: Long) {
            currentBoostId = boostId
            viewModelScope.launch(Dispatchers.IO) {
                gameRepository.removeGame(boostId)
            }
        }

        override fun onBoostStop(boostId: Long, report: BoosterReport?) {
            viewModelScope.launch(Dispatchers.IO) {
                val id = currentBoostId ?: return@launch
                gameRepository.removeGame(id)
            }
            updateGameTimes()
        }
    }

    private fun updateGameTimes() {
        // Cancels any earlier cleanup first, so rapid stop or error events leave only the latest
        // job tracked in updateJob.
        updateJob?.cancel()
        updateJob = viewModelScope.launch(Dispatchers.IO) {
            gameRepository.cleanOldData { }
        }
    }

    private fun createGameDataSource(): AppSorter {
        // Read on each call, so a mode set through setAccelerateStatus applies from the next
        // successful load.
        return if (accelerateStatus == DisplayMode.ACTIVE) {
            AppListSorter(appRepository, gameRepository)
        } else {
            BoosterAppSorter(appRepository, gameRepository)
        }
    }

    fun setAccelerateStatus(value: DisplayMode) {
        // Saved to settings and to the field, which is read from settings only once, at
        // construction.
        AppSettings.setDisplayMode(value)
        this.accelerateStatus = value
    }

    override fun onCleared() {
        StateHolder.getToastMessage().removeObserver(observer)
        BriroRex.removeGameBoosterListener(boosterListener)
        super.onCleared()
    }

    override fun createAdapter(): PagerParams<AppWrapperListParser> {
        return ByMeAppListRequest()
    }

    private fun saveAppList(list: List<AppInfo>) {
        GameInfoCache.refreshGames(list)
    }

    private fun filterAppList(list: MutableList<AppInfo>?) {
        // Filters work in place on the caller's list; an entry matching any of the four filters is
        // dropped, and a null list is ignored.
        list?.removeAll(GameListFilter::isInInstalledList)
        list?.removeAll(BlacklistFilter::isInBlacklist)
        list?.removeAll(SpecialListFilter::isInSpecialList)
        list?.removeAll(GmsAppFilter::matchesGmsApp)
    }

    override fun onDataLoaded(list: MutableList<AppInfo>?) {
        // The parent gets the list before filtering, but filtering then changes that same list
        // object, which AppListStore receives.
        super.onDataLoaded(list)
        filterAppList(list)
        list?.let {
            AppListStore.instance.updateApps(it)
        }
    }

    fun observeLifecycle(owner: LifecycleOwner) {
        StateHolder.getToastMessage().observeForever(observer)
        BriroRex.addGameBoosterListener(boosterListener)
        // Tied to owner, unlike the toast observer and booster listener, which stay registered
        // until onCleared.
        GameInstallNotifier.observeGameInstall(owner, {
            appRepository.refreshApp(it)
            StateHolder.showToast(it)
        }, {
            fragmentRef.get()?.updateListState()
        })
    }

    private suspend fun fetchGameInfoList(list: List<String>): Flow<List<GameOperator>> {
        val itemSize = 100 // 限制一次获取的个数
        // Splits names into chunks of 100: 250 names give 3 chunks (0..99, 100..199, 200..249);
        // 200 names give 3 slots, but the last slices 200..199, is empty and is skipped.
        val size: Int = list.size / itemSize + 1
        val operators: MutableList<Flow<List<GameOperator>>> = mutableListOf()
        for (i in 0 until size) {
            val startIndex = i * itemSize
            var endIndex = i * itemSize + itemSize - 1
            if (endIndex >= list.size) {
                endIndex = list.size - 1
            }
            val subList: List<String> = list.slice(startIndex..endIndex)
            if (subList.isNotEmpty()) {
                operators.add(gameRepository.getLocalGameInfoList(subList))
            }
        }

        // combine emits only after every chunk flow has emitted once, joining the lists in chunk
        // order, and emits again whenever any chunk changes.
        return combine(operators) { it.toList().flatten() }
    }


    override suspend fun mapRequestBefore(request: Flow<Result2<AppWrapperListParser>>): Flow<Result2<AppWrapperListParser>> {
        // Only the first load (loadedCount 0) joins the side flows; later loads pass the request
        // through unchanged.
        if (loadedCount != 0) {
            return request
        }

        // 接口请求开始
        val requestMyFlow = request.catch {
            emit(Result2.Failure(it))
        }
        // 已安装游戏列表
        val installedFlow = appRepository.loadInstalledApps(autoRefresh).catch {
            emit(Result2.Failure(it))
        }

        val boosterFlow = gameRepository.loadGameList(autoRefresh).catch {
            emit(Result2.Failure(it))
        }

        val timeFlow = gameRepository.getGameTimeList().catch {
            emit(Result2.Failure(it))
        }


        // The other three values are ignored; they only make the request result re-emit, and be
        // filtered again, whenever installed apps, games or game times change.
        return combine(requestMyFlow, installedFlow, boosterFlow, timeFlow) { requestResult, _, _, _ ->
            if (requestResult is Result2.Success) {
                filterAppList(requestResult.data?.getInstalledAppInfoList())
            }
            requestResult
        }.flowOn(Dispatchers.IO)
    }

    override fun afterRequestBeforeRefreshUI(tapResult: Result2<AppWrapperListParser>): Flow<Result2<AppWrapperListParser>> {
        val detailDataFlow = flow<Result2<AppWrapperListParser>> {
            if (tapResult is Result2.Success) {
                tapResult.data?.getInstalledAppInfoList()?.let {
                    saveAppList(it)
                }
            }
            emit(tapResult)
        }.flowOn(Dispatchers.IO)

        // When game info is disabled, cached operators are cleared and the list is only saved,
        // with no lookup or sorting.
        if (AppSettings.isGameInfoDisabled()) {
            GameInfoCache.clearOperators()
            return detailDataFlow
        }

        return when (tapResult) { // Request Error
            is Result2.Failure -> {
                super.afterRequestBeforeRefreshUI(tapResult)
            }
            else -> {
                flow<Result2<AppWrapperListParser>> {
                    if (tapResult is Result2.Success) {
                        tapResult.data?.getInstalledAppInfoList()?.let { list ->
                            saveAppList(list)
                            val gameOperatorFlow = fetchGameInfoList(list.map { s -> s.packageName })
                            // Cancels the previous collection so an older list's operators stop
                            // overwriting the cache; the new job runs in viewModelScope and
                            // outlives this flow.
                            sessionJob?.cancel()
                            sessionJob = viewModelScope.launch(Dispatchers.IO) {
                                gameOperatorFlow.collect { operators ->
                                    GameInfoCache.replaceOperators(operators)
                                }
                            }
                            // The result is emitted after sortByTime runs on this same list.
                            createGameDataSource().sortByTime(list)
                        }
                    }
                    emit(tapResult)
                }.flowOn(Dispatchers.IO)
            }
        }
    }

    fun getAccelerateStatus() = accelerateStatus

    /**
     * Never reassigned in this class, so both repository loads always get true.
     */
    private var autoRefresh = true

}
