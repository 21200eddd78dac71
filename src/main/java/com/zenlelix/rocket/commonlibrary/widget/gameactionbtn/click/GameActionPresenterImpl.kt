/*
 * Turns one game's download, install, sandbox, boost and accelerate-repo data into a single
 * GameActionState for an action button. It reports that state to the EventListener only when it
 * changes. While the view is attached and a GameBean is set, it listens to download callbacks, the
 * accelerate repo, the game's LiveData, install notifications, global config and booster events.
 * Most of these events lead to update(), which rebuilds the state on the main thread. Calling
 * update(gameId, gameBean, extra) swaps the bean: it unregisters the old bean's listeners, clears
 * the last state, recomputes, and re-registers if attached. Clicks go to GameActionButtonHelper
 * through bind.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import com.taptap.compat.download.DownloadManager as TapDownloadManager
import com.taptap.compat.download.callback.DownloadCallback
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.ext.isCurrentlyBoosting
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.ext.isValidForSwitch
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.DownloadPriorityManager
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel1
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.datastore.ResultCallback
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.widget.button.ActionPresenter
import com.zenlelix.rocket.commonlibrary.widget.button.EventListener
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.button.isFromPage
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.DownloadProgress
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.getDownloadBytes
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.packagemanager.TapPackageManager
import app.download.DownloadInfo as DownloadTaskInfo
import tap.download.task.DownloadStatus as DownloadTaskStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Acts as the button's presenter and also as the listener for downloads, boost events and
 * accelerate-repo results, so the same instance is registered with several sources and must be
 * removed from each of them in unregisterListeners.
 */
internal class GameActionPresenterImpl(
    private val context: Context,
    private val statusListener: EventListener<GameActionState>,
    private val statusCallback: ((GameActionState) -> Unit)?
) : ActionPresenter<GameActionState>, DownloadCallback, BoostListener, ResultCallback<GameOAuthStatus?> {

    /**
     * Main.immediate runs launched blocks on the main thread; update() only launches here when it
     * is called off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private val dataHelper = GameActionButtonHelper()

    private var gameBean: GameBean? = null
    private var buttonState: GameExtra? = null

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()
    /**
     * The last state sent to statusListener. It is reset to null when the bean changes, so the
     * next setStatus always emits even if it equals the previous game's state.
     */
    private var curStatus: GameActionState? = null

    /**
     * checkJob and updateJob hold pending main-thread hops so a newer call, or detaching, can
     * cancel a stale one.
     */
    private var checkJob: Job? = null
    private var updateJob: Job? = null
    /**
     * Set only by onAttachedToWindow and onDetachedFromWindow; update(gameId, ...) registers
     * listeners only while this is true.
     */
    private var attached = false

    /**
     * Drops repeats by equality, so frequent download-progress refreshes reach the listener only
     * when the resulting state differs.
     */
    private fun setStatus(status: GameActionState) {
        if (curStatus == status) {
            return
        }
        curStatus = status
        statusListener.onEvent(status)
    }

    /**
     * On the main thread the state is recomputed synchronously; from any other thread a coroutine
     * is launched instead. runCatching swallows exceptions from updateStatus, so a failing lookup
     * leaves the last emitted state in place.
     */
    private fun update() {
        updateJob?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runCatching { updateStatus() }
            return
        }
        updateJob = scope.launch {
            runCatching { updateStatus() }
        }
    }

    /**
     * Decision order: no bean gives HideState; a switch-type game gets ConfigState while boosting,
     * otherwise RunState; every other game is decided by its install state.
     */
    private fun updateStatus() {
        val game = gameBean
        if (game == null) {
            setStatus(GameActionState.HideState())
            return
        }
        val isTapBox = game.isTapBox()
        if (gameBean?.isSwitchType() == true) {
            if (gameBean?.isCurrentlyBoosting() == true) {
                setStatus(GameActionState.ConfigState())
            } else {
                setStatus(GameActionState.RunState(game.isBoostEnabled(), game.isCurrentlyBoosting()))
            }
            return
        }
        val state = game.getInstallState(context, isTapBox)
        when (state) {
            InstallState.Downloading -> {
                // The three download-byte values are passed to DownloadProgress in index order 0,
                // 1, 2.
                val progress = game.getDownloadBytes()
                setStatus(GameActionState.LoadingState(DownloadProgress(progress[0], progress[1], progress[2])))
            }
            InstallState.Pending -> {
                setStatus(GameActionState.PendingState())
            }
            InstallState.Pause -> {
                setStatus(GameActionState.PauseState())
            }
            InstallState.Existed,
            InstallState.ExistedUpdate -> {
                // An installed tap-box game whose package the sandbox reports as still installing
                // shows InstallingState. A null package name is checked as an empty string.
                if (isTapBox && !sandboxEnvironment.isNotInstalling(game.getPackageName() ?: "")) {
                    setStatus(GameActionState.InstallingState())
                } else {
                    setStatus(GameActionState.ExistedState())
                }
            }
            InstallState.Running -> {
                setStatus(GameActionState.RunState(game.isBoostEnabled(), game.isCurrentlyBoosting()))
            }
            InstallState.Update,
            InstallState.PauseUpdate -> {
                // Only non-tap-box games opened from a page may show UpdateState, and showNow=true
                // skips the white-list check. The action sets UpdateState(true) for Update and
                // UpdateState(false) for PauseUpdate. A true result, or any other origin, ends in
                // RunState.
                if (buttonState?.fromPage.isFromPage() && !isTapBox) {
                    if (handleAuthRequired(game, true) {
                            setStatus(GameActionState.UpdateState(state == InstallState.Update))
                        }) {
                        setStatus(GameActionState.RunState(game.isBoostEnabled(), game.isCurrentlyBoosting()))
                    }
                } else {
                    setStatus(GameActionState.RunState(game.isBoostEnabled(), game.isCurrentlyBoosting()))
                }
            }
            InstallState.UnInstalling -> {
                setStatus(GameActionState.UninstallingState())
            }
            else -> {
                // Not-installed cases: the action sets DownloadState. When the login or resource
                // state was shown instead, a tap-box game with a package update available is moved
                // on to InstallingState or ExistedState.
                if (handleAuthRequired(game) {
                        setStatus(GameActionState.DownloadState())
                    }) {
                    if (isTapBox && TapPackageManager.instance.isUpdateAvailable(game.getPackageName())) {
                        if (isTapBox && !sandboxEnvironment.isNotInstalling(game.getPackageName() ?: "")) {
                            setStatus(GameActionState.InstallingState())
                        } else {
                            setStatus(GameActionState.ExistedState())
                        }
                    }
                }
            }
        }
    }

    /**
     * On level-4 channels the button is hidden; on all other levels it shows ViewState.
     */
    private fun showLoginRequired() {
        if (ChannelManager.getLevel().isLevel4()) {
            setStatus(GameActionState.HideState())
        } else {
            setStatus(GameActionState.ViewState())
        }
    }

    /**
     * Global config changes, such as boost settings, can change the outcome of updateStatus, so
     * any emission triggers a full recompute.
     */
    private val configObserver = Observer<GlobalConfig> {
        update()
    }
    private val oauthObserver = Observer<GameInstallNotifier.AppInstallData> {
        onGameAuthChanged(it)
    }

    private val gameObserver = Observer<GameBean> {
        onGameBeanChanged(it)
    }

    /**
     * Beans that fail isValidForSwitch are ignored. The platform already held is kept because
     * update(gameId, ...) may have overridden it, and a repo refresh would otherwise reset it.
     */
    private fun onGameBeanChanged(game: GameBean) {
        if (game.isValidForSwitch().not()) {
            return
        }
        val type = gameBean?.gamePlatform
        gameBean = game.copy(gamePlatform = type ?: game.gamePlatform)
        update()
    }

    /**
     * Install notifications arrive for every app, so only those matching this game's package cause
     * a refresh.
     */
    private fun onGameAuthChanged(data: GameInstallNotifier.AppInstallData) {
        if (gameBean?.getPackageName() == data.pkgName) {
            update()
        }
    }

    /**
     * Checks whether the resource/login state has to be shown for the game.
     * @param showNow skip the white list check
     * @param action called when the game may keep its own state
     * @return true if the resource/login state was shown instead of calling [action]
     */
    private fun handleAuthRequired(gameBean: GameBean, showNow: Boolean = false, action: () -> Unit): Boolean {
        // Example: the game is not high priority, showNow is true, the channel is level 1, and the
        // repo status has flag 5, no OK button and a sandbox status other than 1. Then the action
        // runs and false is returned. Every other path shows the login or resource state and
        // returns true.
        val downPriorityManager = DownloadPriorityManager
        val isHighlyAuth = downPriorityManager.isHighPriority(gameBean.isSpecialRegion())
        // High-priority games, and white-listed games when showNow is false, go straight to the
        // else branch that shows the login or resource state.
        if (!isHighlyAuth && (showNow || !downPriorityManager.isInWhiteList(gameBean.isSpecialRegion(), gameBean.getPackageName()))) {
            if (ChannelManager.getLevel().isLevel1() || buttonState?.flag == true) {
                // The cached accelerate status is looked up by package name, with an empty name
                // when the package name is null. A null status falls into the else branch.
                val status = gameRepositories.getAccelerateRepo().get(gameBean.getPackageName() ?: "")
                when (status?.flag) {
                    1, 5 -> {
                        if (status?.buttonAlert?.okButton != null || status?.sandbox?.status == 1) {
                            showLoginRequired()
                            return true
                        }
                        action()
                        return false
                    }
                    else -> {
                        showLoginRequired()
                        return true
                    }
                }
            } else {
                showLoginRequired()
                return true
            }

        } else {
            showLoginRequired()
            return true
        }
    }

    /**
     * Registration must run on the main thread because LiveData.observeForever requires it. Off
     * the main thread a GlobalScope coroutine on Dispatchers.Main does the work and is kept in
     * checkJob so it can be cancelled.
     */
    private fun checkRegister() {
        checkJob?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            registerListeners()
            return
        }
        checkJob = GlobalScope.launch(Dispatchers.Main) {
            registerListeners()
        }
    }

    private fun registerListeners() {
        val game = gameBean
        if (game != null) {
            val downloadKey = game.getDownloadKey()
            // hasCallback keeps repeated attaches from adding this presenter twice for the same
            // download key.
            if (downloadKey != null && !TapDownloadManager.getInstance().hasCallback(downloadKey, this)) {
                TapDownloadManager.getInstance().addCallback(downloadKey, this)
            }
            game.getPackageName()?.takeIf { it.isNotEmpty() }?.also {
                // loadAsync reports back through onResult, which triggers update().
                gameRepositories.getAccelerateRepo().loadAsync(it, this)
            }
            game.gameId.takeIf { it > 0 }?.also {
                // Only positive game ids have a game LiveData to observe; its emissions reach
                // onGameBeanChanged.
                gameRepositories.getGameListRepo().getGameLiveData(it)?.observeForever(gameObserver)
            }

            GameInstallNotifier.addObserver(oauthObserver)
            AppStateStore.globalConfig.observeForever(configObserver)
            BoostServer.INSTANCE.setBoosterListener(this)
        }
    }

    /**
     * Reads gameBean to find the keys to detach from, so it must run before gameBean is replaced.
     * Pending update and register jobs are cancelled first, so a queued registration cannot run
     * after detaching.
     */
    private fun unregisterListeners() {
        updateJob?.cancel()
        checkJob?.cancel()
        val game = gameBean
        if (game != null) {
            game.getDownloadKey()?.also {
                TapDownloadManager.getInstance().removeCallback(it, this)
            }
            game.getPackageName()?.takeIf { it.isNotEmpty() }?.also {
                gameRepositories.getAccelerateRepo().storeAsync(it, this)
            }
            game.gameId.takeIf { it > 0 }?.also {
                gameRepositories.getGameListRepo().getGameLiveData(it)?.removeObserver(gameObserver)
            }

            GameInstallNotifier.removeObserver(oauthObserver)
            AppStateStore.globalConfig.removeObserver(configObserver)
            BoostServer.INSTANCE.removeBoosterListener(this)
        }
    }

    override fun bind(view: View, actionState: GameActionState) {
        // The click is handled with the current bean and extra, and statusCallback receives the
        // state that was clicked rather than curStatus.
        dataHelper.onStatusClick(view, gameBean, actionState, buttonState)
        statusCallback?.invoke(actionState)
    }

    override fun onProgress(id: String, progress: Long, total: Long, status: Long) {
        // The download manager callback is keyed per download, so events for other keys are
        // filtered out here as well.
        if (gameBean?.getDownloadKey() == id) {
            update()
        }
    }

    override fun onStatusChanged(id: String, status: DownloadTaskStatus, info: DownloadTaskInfo?) {
        if (gameBean?.getDownloadKey() == id) {
            update()
        }
    }

    /**
     * A new accelerate result can change the button flags read by handleAuthRequired, so the state
     * is rebuilt.
     */
    override fun onResult(data: GameOAuthStatus?) {
        update()
    }

    /**
     * Null until the first setStatus after construction or after a bean change.
     */
    override fun getCurStatus(): GameActionState? {
        return curStatus
    }

    override fun onNodeSelected(nodeId: Long, packageName: String, report: BoosterReport2?) {
        super.onNodeSelected(nodeId, packageName, report)

    }

    override fun onBoostConnecting(gameId: Long, channelId: String, curProgress: Int, maxProgress: Int) {
        super.onBoostConnecting(gameId, channelId, curProgress, maxProgress)
    }

    override fun onBoostStart(gameId: Long, channelId: String) {
        super.onBoostStart(gameId, channelId)
    }

    override fun onBoostProgress(gameId: Long, curProgress: Int, maxProgress: Int) {
        super.onBoostProgress(gameId, curProgress, maxProgress)
    }

    override fun onBoostPrepared(gameId: Long, channelId: String) {
        super.onBoostPrepared(gameId, channelId)
    }

    override fun onBoostEnded() {
        super.onBoostEnded()
    }

    override fun onBoostCancelled(gameId: Long) {
        super.onBoostCancelled(gameId)
        // A refresh happens when gameId is one of the game's region ids, and also when there is no
        // bean or no id list. For example, null ids gives null != false, which is true, so
        // update() runs.
        val ids = gameBean?.getAllRegionIds()
        if (ids?.contains(gameId) != false) {
            update()
        }
    }

    override fun onBoostError(gameId: Long, error: String, trace: Throwable?) {
        super.onBoostError(gameId, error, trace)
        val ids = gameBean?.getAllRegionIds()
        if (ids?.contains(gameId) != false) {
            update()
        }
    }

    override fun onBoostFailed(
        gameId: Long,
        packageName: String,
        isOverloadNode: Boolean,
        error: String,
        failMsgLog: String?,
        trace: Throwable?,
    ) {
        super.onBoostFailed(gameId, packageName, isOverloadNode, error, failMsgLog, trace)
    }

    override fun onBoostStopped(gameId: Long) {
        super.onBoostStopped(gameId)

    }

    override fun onNodeUpdate(nodeId: Long, booster: BoosterReport2?) {
        super.onNodeUpdate(nodeId, booster)
        // The node id is checked against the same region-id list, with the same null rule as
        // onBoostCancelled.
        val ids = gameBean?.getAllRegionIds()
        if (ids?.contains(nodeId) != false) {
            update()
        }
    }

    override fun onBoostReloadStart(gameId: Long, cause: String) {
        super.onBoostReloadStart(gameId, cause)
    }

    override fun onPackagePingResult(
        gameId: Long,
        packageName: String,
        delay: Long,
        pingInfo: PingInfo2,
    ) {
        super.onPackagePingResult(gameId, packageName, delay, pingInfo)
    }

    override fun onBoostResumed(gameId: Long) {
        super.onBoostResumed(gameId)

    }

    override fun onPingResult(gameId: Long, delay: Long, extras: PingInfo2) {
        super.onPingResult(gameId, delay, extras)
    }

    override fun onNetworkChange(type: Boolean, connectionHealth: Boolean) {
        super.onNetworkChange(type, connectionHealth)
    }

    override fun update(gameId: Long, gameBean: GameBean?, extra: GameExtra?) {
        // The extra is stored before the equality check, so a new extra with an unchanged bean is
        // kept without triggering a recompute.
        buttonState = extra
        // For a nonzero id, the repo's copy is preferred and takes the caller's gamePlatform when
        // one is given; the passed bean is the fallback. For gameId 0, the passed bean is used as
        // is.
        val game = if (gameId != 0L) {
            val platform = gameBean?.gamePlatform
            if (platform != null) {
                gameRepositories.getGameById(gameId)
                    ?.copy(gamePlatform = platform) ?: gameBean
            } else {
                gameRepositories.getGameById(gameId) ?: gameBean
            }
        } else {
            gameBean
        }
        if (this.gameBean == game) {
            return
        }
        // The old listeners are removed while gameBean still holds the previous game, so the old
        // keys are the ones detached.
        if (this.gameBean != null) {
            unregisterListeners()
        }
        this.gameBean = game
        curStatus = null
        update()
        if (attached) {
            checkRegister()
        }
    }

    override fun onAttachedToWindow() {
        attached = true
        // Listeners are registered here only when a bean is already set; otherwise update(gameId,
        // ...) registers them later.
        checkRegister()
    }

    override fun onDetachedFromWindow() {
        attached = false
        // Detaching removes every registration and cancels pending jobs, but it keeps gameBean and
        // curStatus, so a later attach re-registers for the same game.
        unregisterListeners()
    }

}
