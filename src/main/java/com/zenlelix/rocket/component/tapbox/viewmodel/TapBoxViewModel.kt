/*
 * Builds the data for a game list screen. It reads the locally installed games for the TAP_BOX
 * product, adds operator announcements and items fetched in chunks by game id, and publishes the
 * result as an ApiResult through LiveData. It also loads plugin info and keeps one install-status
 * LiveData per plugin package, refreshed each time the plugin list changes. Game install events
 * either reload the list or, when an uninstall begins, stop boosting the current package. The
 * observers registered in init are removed again in onCleared.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.global.GameInstallMonitor
import com.zenlelix.rocket.commonlibrary.global.GameInstallMonitor.GameInstallData
import com.zenlelix.rocket.commonlibrary.protocol.game.IBoostServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.game.repository.GameBusinessRepository
import app.config.ProductType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import app.plugin.GameInfoWithBusinessInfo
import app.plugin.PluginInfo
import app.plugin.PluginInstallStatus
import org.kodein.di.instance
import result.ApiResult

class TapBoxViewModel : ViewModel() {

    companion object {
        /**
         * Largest number of game ids sent in one operator request; 250 ids become requests of 100,
         * 100 and 50.
         */
        private const val MAX_LOAD_GAME_CHUNK_SIZE = 100
    }

    private val localGames by lazy {
        ArrayList<GameBean>()
    }

    private val gameBusinessRepository: GameBusinessRepository by BaseApplication.instance.di.instance()
    private val gameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val tapBoxServer: IBoostServer by BaseApplication.instance.di.instance()
    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    private val _gameInfoResult = MutableLiveData<ApiResult<List<GameInfoWithBusinessInfo>>>()
    val gameInfoResult: LiveData<ApiResult<List<GameInfoWithBusinessInfo>>> = _gameInfoResult

    private val _pluginsInfo = MutableLiveData<List<PluginInfo>>()
    val pluginsInfo: LiveData<List<PluginInfo>> = _pluginsInfo

    private val pluginsObserver = Observer<List<PluginInfo>> {
        onPluginsChanged(it)
    }

    private val installObserver = Observer<GameInstallData> {
        onInstallChanged(it)
    }

    /**
     * Holds one LiveData per plugin package name, created the first time a package is seen and
     * reused afterwards, so views keep observing the same instance across updates.
     */
    val pluginStatusMap: MutableMap<String, MutableLiveData<PluginInstallStatus>> = LinkedHashMap()

    private val gameInstallStates = HashMap<String, Boolean>()

    init {
        loadInstalledGames(true)
        // Both observers are registered once here and must be removed in onCleared, because
        // neither is tied to a lifecycle owner.
        GameInstallMonitor.addObserver(installObserver)
        pluginsInfo.observeForever(pluginsObserver)
    }

    private var loadJob: Job? = null
    fun loadInstalledGames(showLoading: Boolean = false) {

        // Calls made while a load is running are dropped, not queued, so a burst of install events
        // causes one reload.
        if (loadJob?.isActive == true) {
            return
        }
        loadJob = viewModelScope.launch {
            // A failure in reading local games, building the list or fetching lifetimes publishes
            // ApiResult.Error instead of Success.
            runCatching {
                // toList waits for the local game flow to complete; a null emission becomes an
                // empty list and each list is flattened into single games.
                val games = gameDataServer.localGameRepository
                    .getLocalGameList(ProductType.TAP_BOX)
                    .map { it.orEmpty() }
                    .flatMapConcat { it.asFlow() }
                    .toList()

                // Keyed by game id; if two operators share a gameId, the later one overwrites the
                // earlier.
                val operatorsArr = LongSparseArray<GameOperator>()
                val gameIds = games.map { it.id.toString() }
                fetchGameInfoList(gameIds)
                    .flatMapConcat { it.asFlow() }
                    .catch { }
                    .onEach { operatorsArr.put(it.gameId, it) }
                    .toList()

                // A game without a stored operator, for example id 7 missing from every response,
                // gets empty announcements and items.
                val gameInfoList = games.map { game ->
                    GameInfoWithBusinessInfo(
                        game,
                        operatorsArr[game.id]?.announcements ?: emptyList(),
                        operatorsArr[game.id]?.operatorItems ?: emptyList()
                    )
                }
                _gameInfoResult.value = ApiResult.Success(gameInfoList)

                // Lifetimes are fetched only after the game list is published; errors are
                // swallowed and the values are not used here.
                iUserDataServer.lifeTimeApi.fetchLifeTimes().catch {

                }.collect {

                }
                games
            }.onFailure {
                _gameInfoResult.value = ApiResult.Error(it)
            }
        }
    }

    private var pluginsJob: Job? = null

    fun loadPluginsInfo() {
        if (pluginsJob?.isActive != true) {
            // Runs on Main so that setting value directly is allowed; the new list reaches
            // onPluginsChanged through pluginsObserver.
            pluginsJob = viewModelScope.launch(Dispatchers.Main) {
                val plugins = TapBoxPluginHelper.loadPlugins(true)
                _pluginsInfo.value = plugins
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        GameInstallMonitor.removeObserver(installObserver)
        _pluginsInfo.removeObserver(pluginsObserver)
    }

    private fun onInstallChanged(data: GameInstallData) {
        // Events for games outside the tap box are ignored.
        if (!data.tapBox) return
        when (data.installState) {
            GameInstallMonitor.InstallState.UnInstallBegin -> {
                //如果游戏正在运行加速， 先停止加速
                val isBoosting = gameDataServer.boostModeRepository[data.pkgName]?.value == true
                // Boosting is stopped only when the package being uninstalled is the one currently
                // boosted.
                if (isBoosting && data.pkgName == tapBoxServer.currentPackageName) {
                    IBoostServer.getInstance().stopBoostService()
                }
            }
            else -> {
                // Every other install state reloads the game list.
                loadInstalledGames(false)
            }
        }
    }

    private fun onPluginsChanged(plugins: List<PluginInfo>) {
        plugins.forEach { pluginInfo ->
            var state: MutableLiveData<PluginInstallStatus>? = if (pluginStatusMap.containsKey(pluginInfo.packageName)) {
                //得到对应的LiveData, 并更新
                val liveData = pluginStatusMap[pluginInfo.packageName]
                // An existing entry is updated in place and yields null, so it is not put into the
                // map again.
                liveData!!.postValue(TapBoxPluginHelper.getPluginInstallState(pluginInfo))
                null
            } else {
                //如果尚未创建LiveData， 需要创建
                MutableLiveData(TapBoxPluginHelper.getPluginInstallState(pluginInfo))
            }
            // Only newly created LiveData reach this point and are added under the package name.
            state?.let {
                pluginStatusMap.put(pluginInfo.packageName, it)
            }
        }
    }

    // Requests the operator data in chunks of game ids.
    private suspend fun fetchGameInfoList(gameIds: List<String>): Flow<List<GameOperator>> =
        gameIds.asSequence().chunked(MAX_LOAD_GAME_CHUNK_SIZE).asFlow()
            .map { gameBusinessRepository.fetchGameOperators(it) }
            .map { it.filterNotNull() }
            .flatMapConcat { it }
            .map { it.list }

}
