/*
 * Binds an AccelerateViewModel's LiveData streams to an AccelerateViewDelegate: state, game,
 * progress, ping, network and error updates go to the view, and view actions go back to the view
 * model or to routers. Construction attaches itself to the view and registers forever-observers on
 * six sources. Because observeForever ignores lifecycles, the owner must add this object as a
 * lifecycle observer so that ON_DESTROY runs release, which unregisters everything and nulls the
 * view, view model and ping handler. After that, the null-safe calls turn every method into a
 * no-op.
 */
package com.zenlelix.rocket.moudle.boost.viewmodel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.booster.jump.GameJumpUtils
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.build.BoostRouter
import com.zenlelix.rocket.commonlibrary.config.GameBoosterManager
import com.zenlelix.rocket.commonlibrary.helper.confirm.ConfirmHelper
import com.zenlelix.rocket.commonlibrary.view2.findActivity
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl
import com.zenlelix.rocket.moudle.boost.contract.AccelerateCallback
import com.zenlelix.rocket.moudle.boost.contract.AccelerateViewDelegate
import com.zenlelix.rocket.moudle.boost.features.netcheck.NetworkCheckActivity
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccelerateStateSyncManager(
    private var view: AccelerateViewDelegate?,
    private var viewModel: AccelerateViewModel?
) : AccelerateCallback, LifecycleObserver {

    /**
     * boostStarted is read before it is reset, so only the first emission after a start reports
     * isActive as true. The flag is cleared on every state, not only on Connected. On Connected,
     * the first known ping, or an empty PingInfo if there is none, is shown at once rather than
     * waiting for pingInfo to emit.
     */
    private val stateObserver = Observer<BoostState> {
        val isActive = viewModel?.boostStarted == true
        view?.onBoostState(it, isActive)

        if (it == BoostState.Connected) {
            view?.onConnected(isActive)
            pingHandler?.start()
            dispatchPing(GameResolver.pingInfos().firstOrNull() ?: PingInfo())
        }
        // This runs for every state, so leaving Connected also tells the ping handler it is
        // disconnected.
        pingHandler?.setConnected(it == BoostState.Connected)
        // Clear the started flag once the state change has been handled
        viewModel?.boostStarted = false
    }

    private val gameObserver = GameObserver()

    private val progressObserver = Observer<Int> {
        view?.onProgress(it)
    }

    private val pingObserver = Observer<PingInfo> {
        dispatchPing(it)
    }

    private val networkObserver = Observer<Boolean> {
        view?.onNetworkState(viewModel?.networkAvailable ?: false, viewModel?.vpnActive ?: false, viewModel?.isRunning ?: false)
    }

    private val errorObserver = Observer<BoosterError> {
        view?.onError(it)
    }

    /**
     * This is declared before the init block, so it already exists when observeForever delivers a
     * current boostState value synchronously during observeSources.
     */
    private var pingHandler: BoostPingHandler? = BoostPingHandler(this)

    private inner class GameObserver : Observer<GameInfo> {
        override fun onChanged(it: GameInfo?) {
            if (it == null) return
            // Load the tag in the background, then hand the game to the view on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                viewModel?.extraInfo = viewModel?.getPrimaryTag()
                launch(Dispatchers.Main) {
                    view?.onGameReady(it, viewModel?.extraInfo)
                }
            }
        }
    }

    init {
        view?.attach(this)
        observeSources()
    }

    private fun observeSources() {
        viewModel?.boostState?.observeForever(stateObserver)
        viewModel?.currentGame?.observeForever(gameObserver)
        viewModel?.connectProgress?.observeForever(progressObserver)
        viewModel?.pingInfo?.observeForever(pingObserver)
        viewModel?.stateChanged?.observeForever(networkObserver)
        viewModel?.boostError?.observeForever(errorObserver)
    }

    /**
     * Observers are removed before the view model is released and the references are nulled, so no
     * callback arrives partway through teardown.
     */
    private fun release() {
        viewModel?.boostState?.removeObserver(stateObserver)
        viewModel?.currentGame?.removeObserver(gameObserver)
        viewModel?.connectProgress?.removeObserver(progressObserver)
        viewModel?.pingInfo?.removeObserver(pingObserver)
        viewModel?.stateChanged?.removeObserver(networkObserver)
        viewModel?.boostError?.removeObserver(errorObserver)
        viewModel?.release()
        view?.detach()
        pingHandler = null
        viewModel = null
        view = null
    }

    /**
     * This only acts while Connected. Skipping the confirmation bypasses the game check. A
     * resolved game that is not boostable toggles only through the confirm callback. An
     * unresolved, null game toggles directly.
     */
    override fun onStartClick() {
        val state = viewModel?.boostState?.value
        if (state != BoostState.Connected) return
        if (ConfirmHelper.shouldSkipConfirm()) {
            viewModel?.toggleBoost()
            return
        }
        val game = GameResolver.resolve(viewModel?.currentGame?.value)
        if (game != null && !game.isBoostable()) {
            view?.showConfirm {
                viewModel?.toggleBoost()
            }
            return
        }
        viewModel?.toggleBoost()
    }

    /**
     * This uses the same conditions as onStartClick, but it only shows the prompt and never
     * toggles.
     */
    override fun onPromptCheck() {
        if (ConfirmHelper.shouldSkipConfirm()) return
        val state = viewModel?.boostState?.value
        if (state != BoostState.Connected) return
        val game = GameResolver.resolve(viewModel?.currentGame?.value)
        if (game != null && !game.isBoostable()) {
            view?.showPrompt()
        }
    }

    /**
     * Stop uses the same toggleBoost as start and is ignored unless Connected.
     */
    override fun onStopClick() {
        val state = viewModel?.boostState?.value
        if (state != BoostState.Connected) {
            return
        }
        viewModel?.toggleBoost()
    }

    override fun markConnected() {
        viewModel?.markConnected()
    }

    fun getView() = view

    fun getViewModel() = viewModel

    fun notifyRefresh() {
        view?.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // IDLE is used when there is no state value or the view model has already been released.
        val state = viewModel?.boostState?.value ?: BoostState.IDLE
        view?.restoreState(state)
    }

    /**
     * Despite its name, this is bound to ON_PAUSE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onStop() {
        view?.onPaused()
    }

    override fun onStopRequest() {
        GameBoosterManager.stopBoost()
    }

    override fun reportStatus() {
        viewModel?.reportBoostStatus()
    }

    /**
     * The analytics event is sent even without a current game, with a null game id. The launch
     * happens only when a game exists.
     */
    override fun trackBoostClick(context: Context) {
        AnalyticsEvent().apply {
            setPageUrl(findActivity(context)?.getScreenUrl())
            setAction("ButtonClick")
            setEventName("ClickBoost")
            setGameId(viewModel?.currentGame?.value?.gameId?.toString())
            send()
        }
        viewModel?.currentGame?.value?.let {
            GameJumpUtils.launchGameOrPrompt(it)
        }
    }

    override fun openNodeList(context: Context) {
        viewModel?.currentGame?.value?.let {
            BoostRouter.go2BoostNodeListPage(context, it.gameId)
        }
    }

    /**
     * The default delay is always copied, cellular only while vpnActive is set, and wifi only
     * while networkAvailable is set. For example, with vpnActive false and networkAvailable true,
     * the reduced ping carries the default and wifi delays and leaves cellular at its PingInfo
     * default. The view receives both the full and the reduced ping, and the handler receives the
     * full one.
     */
    private fun dispatchPing(ping: PingInfo) {
        val reducedPing = PingInfo()
        reducedPing.delayDefault = ping.delayDefault
        if (viewModel?.vpnActive == true) {
            reducedPing.delayCellular = ping.delayCellular
        }
        if (viewModel?.networkAvailable == true) {
            reducedPing.delayWifi = ping.delayWifi
        }
        view?.onPingDisplay(ping, reducedPing)
        pingHandler?.onPing(ping, viewModel?.keepRetrying == true)
    }

    override fun openRegionList(context: Context) {
        viewModel?.currentGame?.value?.let {
            BoostRouter.openRegionList(context, it, it.gameId, 1)
        }
    }

    /**
     * extraInfo is null until GameObserver's background load has finished.
     */
    override fun openNetworkCheck(context: Context) {
        val game = viewModel?.currentGame?.value
        if (game != null) {
            val available = viewModel?.networkAvailable == true
            val vpnActive = viewModel?.vpnActive == true
            NetworkCheckActivity.start(context, available, vpnActive, game.gameId, viewModel?.extraInfo)
        }
    }

    override fun isNotConnected(): Boolean {
        return viewModel?.boostState?.value != BoostState.Connected
    }

    /**
     * A null or zero id is ignored. If the booster is running this same game, the view model is
     * reinitialised from it and its listener is registered, even when the game is already current.
     * Otherwise, for example with 42 already current, setGameId(42) returns without reselecting.
     */
    fun setGameId(gameId: Long?) {
        if (gameId == null || gameId == 0L) return
        if (BriroRex.isBooster() && BriroRex.boosterGameId() == gameId) {
            viewModel?.initCurrentGame(gameId)
            viewModel?.registerListener()
            return
        }
        if (gameId == viewModel?.currentGame?.value?.gameId) return
        viewModel?.selectGame(gameId)
    }

}
