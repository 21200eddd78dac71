/*
 * Holds the My Game screen state in a LiveData and keeps it in step with login, booster,
 * installed-package and game-list events. initObserve must be called first: it registers the
 * listeners, reads the login status into boosting and calls refresh. A refresh that reports no
 * error starts the repository app-list observer, whose updates copy the app list into the state.
 * selectApp and trackAppEvent send analytics for user taps, and onCleared removes the registered
 * listeners and observers.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.taptap.support.bean.app.AppInfo
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfoDto
import com.zenlelix.rocket.commonlibrary.build.MyGameRouter
import com.zenlelix.rocket.commonlibrary.build.UserRouter
import com.zenlelix.rocket.commonlibrary.config.ConfigHolder
import com.zenlelix.rocket.commonlibrary.user.listener.LoginResultListener
import com.zenlelix.rocket.commonlibrary.utils.FeatureFlags
import com.zenlelix.rocket.commonlibrary.view2.ActivityExt
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import com.zenlelix.rocket.tap.app.AppRepository
import com.zenlelix.rocket.brirorex.BriroRex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

// 初始状态总是空状态，构造参数 initial 不参与
class MyGameViewModelV2(initial: MyGameStateV2 = MyGameStateV2()) : ViewModel() {

    private val gameRepository: GameRepositoryV2 by BaseApplication.instance.di.instance()

    private val appRepository: AppRepository by BaseApplication.instance.di.instance()

    private var selectedGameId: Long? = null
    private var boosting: Boolean = false
    private var syncJob: Job? = null
    /**
     * Time in milliseconds of the last tap that selectApp accepted. It is used to ignore taps that
     * come within 300 ms of the previous accepted one.
     */
    private var lastActionTime: Long = 0L
    private val defaultState = MyGameStateV2()
    /**
     * Only this class writes the state, so the UI observes the current state here but cannot
     * replace it.
     */
    var stateLiveData: MutableLiveData<MyGameStateV2> = MutableLiveData(defaultState)
        private set

    /**
     * Its argument is not used: refreshAppList reads the repository's current list instead.
     */
    private val appListObserver = Observer<List<AppInfo>> {
        refreshAppList(it)
    }

    private val boosterListener = BoosterEventListener(this)
    private val loginListener = object : LoginResultListener {
        // Logging in turns boosting on and fetches the user's games again.
        override fun onLoginSuccess(dto: LoginInfoDto) {
            boosting = true
            refresh()
        }

        override fun onLoginError(e: Throwable) {

        }

        override fun onLoginCancel() {

        }

        // Logging out turns boosting off in the state at once, then clears the cached games in a
        // coroutine.
        override fun onLoginOut() {
            boosting = false
            setState {
                copy(
                    boosting = this@MyGameViewModelV2.boosting
                )
            }
            // 清除数据缓存
            viewModelScope.launch(Dispatchers.Main) {
                gameRepository.clearGameCache()
            }
        }
    }

    /**
     * Undoes the registrations made in initObserve and observeAppList, so the app-scoped listeners
     * and the forever observer stop holding this ViewModel.
     */
    override fun onCleared() {
        UserRouter.userService?.removeLoginResultListener(loginListener)
        BriroRex.removeGameBoosterListener(boosterListener)
        appRepository.mAppInfoList.removeObserver(appListObserver)
        super.onCleared()
    }

    /**
     * Uses defaultState when the LiveData has no value, so readers and setState always get a
     * non-null state.
     */
    private val state: MyGameStateV2
        get() = stateLiveData.value ?: defaultState

    private fun readState(block: MyGameStateV2.() -> Unit) {
        this.state.block()
    }

    /**
     * Writes through LiveData.value, so callers must be on the main thread, as the coroutines here
     * are.
     */
    private fun setState(transform: MyGameStateV2.() -> MyGameStateV2) {
        stateLiveData.value = this.state.transform()
    }

    private fun observeAppList() {
        appRepository.mAppInfoList.also {
            // Removing the observer before adding it keeps exactly one registration, even when
            // refresh succeeds many times.
            it.removeObserver(appListObserver)
            it.observeForever(appListObserver)
        }
    }

    private fun refreshAppList(list: List<AppInfo>) {
        // Cancels the previous update so that only the most recent list change writes the state.
        syncJob?.cancel()
        syncJob = GlobalScope.launch(
            Dispatchers.Main,
            block = {
                setState {
                    copy(
                        apps = appRepository.mAppInfoList.value ?: emptyList()
                    )
                }
            }
        )
    }

    fun initObserve(owner: LifecycleOwner) {
        BriroRex.addGameBoosterListener(boosterListener)
        // Clears an event loading flag left from a previous session, but only when boosting is
        // off.
        setState {
            if (!boosting && eventLoading) {
                copy(
                    eventLoading = false,
                    eventMessage = "",
                    eventError = false
                )
            } else this
        }
        // Both callbacks do the same work: map the reported packages to game ids, remove those
        // games and reload the user list if any ids were found, and then rescan the local games.
        ConfigHolder.instance.observePackages(owner, {
            viewModelScope.launch(Dispatchers.Main) {
                val needDeleteIds = MyGameRouter.getGameIds(it).takeIf {
                    it?.isNotEmpty() == true
                }
                needDeleteIds?.let { ids ->
                    gameRepository.removeGames(ids)
                    gameRepository.updateUserGameList()
                }
                appRepository.fetchAllLocalGames()
            }
        }, {
            viewModelScope.launch(Dispatchers.Main) {
                val needDeleteIds = MyGameRouter.getGameIds(it).takeIf {
                    it?.isNotEmpty() == true
                }
                needDeleteIds?.let { ids ->
                    gameRepository.removeGames(ids)
                    gameRepository.updateUserGameList()
                }
                appRepository.fetchAllLocalGames()
            }
        })
        // A change in the game list triggers an app-list refresh, which comes back through
        // appListObserver.
        gameRepository.getGameListLiveData().observe(owner, Observer<List<GameInfo>> {
            appRepository.refreshAppList()
        })
        UserRouter.userService?.addLoginResultListener(loginListener)
        // Set before refresh, so the login state is known before games are fetched.
        boosting = UserRouter.userService?.isLogin() ?: false
        refresh()
    }

    fun refresh(errorUpdate: Boolean = false, forceUpdate: Boolean = false) {
        // Error and forced refreshes reset the error state and ask BriroRex for a new game list
        // before fetching user games.
        if (errorUpdate || forceUpdate) {
            setState {
                ResetErrorState
            }
            // 获取游戏列表
            BriroRex.updateGameList()
        }
        // Captured by the onError lambda. observeAppList runs only if no error was reported by the
        // time fetchUserGames returns.
        var refreshError: Throwable? = null
        viewModelScope.launch(Dispatchers.Main, block = {
            gameRepository.fetchUserGames(onError = { refreshError = it })
            if (refreshError == null) {
                observeAppList()
            }
        })
    }

    fun selectApp(appPkg: String) {
        System.currentTimeMillis().let {
            // For example, taps at 1000 ms and 1200 ms differ by 200, so the second tap is
            // dropped, and lastActionTime stays at 1000.
            if (it - lastActionTime > 300) {
                // Inside this block the receiver is the state from before the tap, so selectedPkg
                // and apps below are the old values even after setState runs.
                readState {
                    if (selectedPkg != appPkg) {
                        setState {
                            copy(
                                selectedPkg = appPkg
                            )
                        }
                    } else {
                        setState {
                            ClearLoadingState
                        }
                    }
                    ActivityUtils.getTopActivity()?.let {
                        val event = AnalyticsEvent()
                        event.setScreenUrl(ActivityExt.getScreenUrl2(it))
                        event.setCategory("Card")
                        event.setAction("Game")
                        event.setLabel(apps.find { it.packageName == appPkg }?.title)
                        // Compares the tapped package with the selection before this tap.
                        event.setParam("is_cancel", selectedPkg != appPkg)
                        event.send()
                    }
                }
                lastActionTime = it
            }
        }
    }

    fun trackAppEvent(appInfo: AppInfo) {
        // The lambda sends the event only when a top activity exists, and it always returns true.
        FeatureFlags.instance.showDialog {
            ActivityUtils.getTopActivity()?.let {
                val event = AnalyticsEvent()
                event.setScreenUrl(ActivityExt.getScreenUrl2(it))
                event.setCategory("Card")
                event.setLabel(appInfo.title)
                event.send()
            }
            true
        }
    }

}
