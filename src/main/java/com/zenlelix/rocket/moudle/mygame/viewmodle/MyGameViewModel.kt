/*
 * Backs a "my games" page: a paged list built by combining two local game lists, plus banner,
 * activity list and reward-draw results exposed as LiveData. Each request start fetches the banner
 * and, when logged in, the activity list. Once data loads it starts boost time, operator data and
 * sandbox fetches. The first load reads in cache mode; after the first handled result the mode
 * flips to remote, and the page either refreshes or posts a package name when nothing loaded.
 * Login changes and the app returning to the foreground trigger reloads, and the listeners
 * registered in init are removed in onCleared.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.game.activity.ActivityRepository
import com.zenlelix.rocket.game.activity.GameBusinessRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Implements LoginListener so that onUserChanged reloads the activity list whenever the user
 * changes.
 */
class MyGameViewModel : PageModel<GameBean, GameListResult>(), LoginListener {

    /**
     * Internal rather than private, so code outside this class in the same module can post board
     * items.
     */
    internal val _gameBoard = MutableLiveData<List<GameBoardItem>>()

    val gameBoard: LiveData<List<GameBoardItem>>
        get() = _gameBoard

    internal val _activityList = MutableLiveData<ActivityList?>()

    val activityList: LiveData<ActivityList?>
        get() = _activityList

    private val _drawAwardResult = MutableLiveData<Result2<DrawAwardResp>>()
    val drawAwardResult: LiveData<Result2<DrawAwardResp>>
        get() = _drawAwardResult

    /**
     * These hold the running banner and reward coroutines, so repeat calls are ignored while one
     * is still active.
     */
    private var bannerJob: Job? = null
    private var rewardJob: Job? = null

    internal val iGameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val gameBusinessRepository: GameBusinessRepository by BaseApplication.instance.di.instance()

    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    private val rewardVideoManager: RewardVideoManager by BaseApplication.instance.di.instance()

    internal val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()

    private val activityRepository = ActivityRepository()

    /**
     * Lazy, so the same instance registered in init is the one unregistered in onCleared;
     * returning to the foreground calls refresh().
     */
    private val appStatusListener by lazy {
        AppStatusListener(foregroundCallback = { refresh() })
    }

    /**
     * Starts as Cache and is switched to Remote only once, by switchToRemote.
     */
    private var cacheMode = CacheMode.Cache

    /**
     * Reset at each request start and read in onDataLoaded to log how long the load took.
     */
    private var refreshStartTime = System.currentTimeMillis()

    init {
        UserRouter.getUserDataInterface()?.addLoginListener(this)
        AppUtils.registerAppStatusChangedListener(appStatusListener)
    }

    /**
     * Page arguments are ignored; both lists are read in the current cacheMode and merged each
     * time either flow emits.
     */
    override fun createRepository(): PageRequest<GameListResult> {
        return PageRequest.create(
            flowRunner = { _, _ ->
                val myGameList = iGameDataServerV2.getLocalGameRepo().getLocalGameList(GameListType.MY_GAME, cacheMode)
                val switchList = iGameDataServerV2.getLocalGameRepo().getLocalGameList(GameListType.SWITCH, cacheMode)
                if (cacheMode == CacheMode.Remote) {
                    // In remote mode this syncs the previously loaded list, not the result of this
                    // request.
                    this.list.value?.let {
                        iGameDataServerV2.getAccelerateRepo().syncGames(it)
                    }
                }

                combine(myGameList, switchList) { myGame, switch -> mergeInitRequest(myGame, switch) }
            }
        )
    }

    override fun onUserChanged(loginInfo: LoginInfo) {
        fetchActivityReward()
    }

    private fun fetchActivityReward() {
        viewModelScope.launch(Dispatchers.Main) {
            // Only Success results update the LiveData; other results leave the last value in
            // place.
            rewardVideoManager.fetchEventByType(ActivityType.Normal).collect {
                if (it is Resource.Success) _activityList.value = it.data
            }
        }
    }

    private fun fetchBanner() {
        if (bannerJob?.isActive == true) {
            return
        }
        bannerJob = viewModelScope.launch(Dispatchers.Main) {
            gameBusinessRepository.getSandboxBoard().collect(BannerCollector(this@MyGameViewModel))
        }
    }

    fun fetchActivityRewardIfLoggedIn() {
        if (UserRouter.getUserDataInterface()?.isUserLoggedIn() == true) {
            fetchActivityReward()
        }
    }

    fun receiveReward(drawAwardReq: DrawAwardReq) {
        // While a draw is pending, further requests are dropped, so each in-flight request yields
        // its own result.
        if (rewardJob?.isActive == true) {
            return
        }
        rewardJob = viewModelScope.launch(Dispatchers.Main) {
            activityRepository.receiveReward(drawAwardReq, ActivityType.Normal).collect { _drawAwardResult.value = it }
        }
    }

    /**
     * The timer is reset before the other fetches, so the logged cost spans the whole request.
     */
    override fun onRequestStart() {
        super.onRequestStart()
        refreshStartTime = System.currentTimeMillis()
        fetchBanner()
        fetchActivityRewardIfLoggedIn()
        rewardVideoManager.closeRewardVideo()
        iUserDataServer.clearCard()
    }

    override fun onRefresh() {
        // Clears the activity list on refresh so it stays empty until the next fetch succeeds.
        _activityList.value = null
    }

    override fun onDataLoaded(value: List<GameBean>?) {
        super.onDataLoaded(value)
        // If value is not a MutableList, the safe cast passes null to filterGameList; a null value
        // then ends the method here.
        GameLauncher.filterGameList(value as? MutableList<GameBean>)
        value ?: return
        fetchBoostTime(value)
        fetchGameOperatorData(value)
        fetchSandBox()
        logInfoWithBriroRexTag("refresh cost ${System.currentTimeMillis() - refreshStartTime}")
    }

    private fun fetchBoostTime(list: List<GameBean>) {
        viewModelScope.launch {
            // Errors are swallowed and emitted values are discarded, so only the fetch's side
            // effects matter.
            iUserDataServer.getCardCache().fetchLifeTimes()?.catch {}?.collect {}
        }
    }

    private fun fetchGameOperatorData(list: List<GameBean>) {
        viewModelScope.launch(Dispatchers.Main) { fetchOperatorData(list) }
    }

    private fun fetchSandBox() {
        viewModelScope.launch {
            iGameDataServerV2.getSandboxRepo().fetch()
        }
    }

    private fun isRemoteMode() : Boolean {
        return cacheMode == CacheMode.Remote
    }

    /**
     * Switching is one-way, from Cache to Remote. With nothing loaded, posting the package name
     * replaces a refresh.
     */
    private fun switchToRemote() {
        if (cacheMode == CacheMode.Cache) {
            cacheMode = CacheMode.Remote
            if (loadedCount == 0) {
                // 本地没有列表的情况下触发刷新
                AppStateStore.postPkgName()
            } else {
                refresh()
            }
        }
    }

    override fun mapResultFlow(flow: Flow<Result2<GameListResult>>): Flow<Result2<GameListResult>> {
        // 列表为远程状态
        return flow
    }

    override fun onResultHandled() {
        super.onResultHandled()
        // pageSize is set to the count already loaded before the mode switch, so the remote reload
        // requests that many items.
        pageSize = loadedCount
        switchToRemote()
    }

    /**
     * Ids are split into batches of 100. For example, 250 ids give size 3 with slices 0..99,
     * 100..199 and 200..249. For 200 ids the third range is 200..199, which is empty and skipped.
     * An empty list yields no batch flows.
     */
    internal suspend fun fetchGameInfoList(list: List<String>): Flow<List<GameOperator>> {
        val flowList = mutableListOf<Flow<GameOperatorData?>>()
        // 按每批 100 个分批请求
        val size = list.size / 100 + 1
        for (i in 0 until size) {
            list.slice(i * 100 .. (i * 100 + 99).coerceAtMost(list.lastIndex)).let {
                if (it.isNotEmpty()) {
                    flowList.add(gameBusinessRepository.getLocalGameInfoList(it))
                }
            }
        }
        // All batch flows are handed together to GameOperatorFlow.
        return GameOperatorFlow(*flowList.toTypedArray())
    }


    /**
     * Removes the app-status and login listeners added in init, so this ViewModel is no longer
     * called back after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        UserRouter.getUserDataInterface()?.removeLoginListener(this)
    }
}
