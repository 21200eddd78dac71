/*
 * Runs a network diagnosis against the current boost node and publishes its progress and outcome
 * as LiveData. checkPrepare works out which paths (Wi-Fi, cellular, assistant Wi-Fi) are usable,
 * moves the state to Loaded, starts a per-second counter and launches both a ping run and a trace
 * route to the node's ping host. Trace results arrive through onResult into one RouterInfo per
 * path, and ping lists arrive through the pinger callback. onFinish, called from both sides,
 * builds the NetworkError result state once both are complete. Network, boost and install-state
 * changes either abort the run into a RetryState or drop parts of a shown result.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.detail.check.NetworkChecker
import com.zenlelix.rocket.moudle.boost.features.detail.contract.DetailProgressSource
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState
import com.zenlelix.rocket.moudle.boost.features.detail.network.RouterInfo
import com.zenlelix.rocket.moudle.boost.features.detail.util.addTraceResult
import com.zenlelix.rocket.moudle.boost.features.detail.util.clearTraceResults
import com.zenlelix.rocket.moudle.boost.ping.NetPinger
import com.zenlelix.rocket.moudle.boost.ping.core.ChannelMode
import com.zenlelix.rocket.moudle.boost.ping.core.PortRegistry
import com.zenlelix.rocket.traceroute.TraceRoute
import com.zenlelix.rocket.traceroute.model.ChannelType
import com.zenlelix.rocket.traceroute.model.InterfaceType
import com.zenlelix.rocket.traceroute.model.TraceTarget
import com.zenlelix.rocket.traceroute.callback.TraceRouteListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The instance registers itself as the trace route callback and booster listener in init, so every
 * run shares these fields and all callbacks land on this one object.
 */
internal class NetworkCheckViewModel : ViewModel(), DetailProgressSource, BoostListener, TraceRouteListener {

    companion object {
        /**
         * Lazily created singleton; creating it runs init, which performs the listener
         * registrations once.
         */
        internal val INSTANCE: NetworkCheckViewModel by lazy { NetworkCheckViewModel() }
    }

    /**
     * Starts in a CheckState whose action runs checkPrepare directly, so the first check skips the
     * Idle step that start() uses.
     */
    private val state = MutableLiveData<DetailState>(DetailState.CheckState { checkPrepare() })

    /**
     * Availability snapshots taken at construction; onNetworkChange overwrites them after
     * comparing against the old values, so they hold the last reported state.
     */
    private var wifiAvailable = NetworkUtils.isWifiConnected()
    private var cellularAvailable = AppDeviceHelper.canUseNetwork()
    private val repository = NetPinger(BaseApplication.instance)
    private val resultCalculator = NetworkChecker()
    /**
     * Set from the supported boost modes flow: true when the server lists SmartDoubleChannel or
     * DoubleChannel. It is passed on as isCellularConnected of the result.
     */
    private var checking = false
    /**
     * Job for the mode lookup and the second counter; it is cancelled on every reset and before a
     * new check starts, so two counters never run at once.
     */
    private var checkJob: Job? = null
    /**
     * Defaults to true and stays true if refreshDoubleSupport finds no top activity.
     */
    private var doubleChannelSupport = true

    /**
     * Seconds elapsed in the Loaded state, exposed as progress.
     */
    private val delayCounter = MutableLiveData<Int>()
    /**
     * Latest full ping list; each pinger callback replaces it rather than appending. onFinish
     * needs at least 500 entries.
     */
    private var pingResults = emptyList<PingInfo2>()

    /**
     * One RouterInfo per path collects trace entries (exportDelayList) and, at the end, per-ping
     * server delays (pingServerDelayList).
     */
    private val wifiSeries = RouterInfo()
    private val cellularSeries = RouterInfo()
    private val assistantSeries = RouterInfo()

    /**
     * refreshDoubleSupport runs first so TraceRoute knows the dual-channel support before any
     * trace is started.
     */
    init {
        refreshDoubleSupport()
        TraceRoute.setCallback(this)
        BoostServer.INSTANCE.setBoosterListener(this)
        AppStateStore.installStateLiveData.observeForever(::onDoubleChannelChanged)
    }

    /**
     * Reacts to install-state changes of the boost mode. A switch into or out of DoubleWifiChannel
     * invalidates a running check or a shown result; other mode changes are ignored. The parameter
     * shadows the state field, hence the qualified access. Example: Loaded with DoubleChannel and
     * a new DoubleWifiChannel gives a retry state with isAccel true and a Failure report.
     */
    private fun onDoubleChannelChanged(state: BoosterMode2) {
        when(val value = this@NetworkCheckViewModel.state.value) {
            is DetailState.Loaded -> {
                val mode = value.boostMode
                if ((mode == BoosterMode2.DoubleWifiChannel || state == BoosterMode2.DoubleWifiChannel) && value.boostMode != state) {
                    resetCheck(true, true)
                    reportResult("Failure")
                }
            }

            is DetailState.NetworkError -> {
                // For a shown result the comparison uses the mode recorded when that result's
                // check began.
                if ((value.networkResult.initBoostMode == BoosterMode2.DoubleWifiChannel ||
                            state == BoosterMode2.DoubleWifiChannel) && value.networkResult.initBoostMode != state) {
                    resetCheck(true, true)
                    reportResult("Failure")
                }
            }
            else -> {}
        }
    }

    override val results: LiveData<DetailState>
        get() = state

    override val progress: LiveData<Int>
        get() = delayCounter

    /**
     * Setting Idle first clears a Loaded or NetworkError state, which would otherwise make
     * checkPrepare return at once.
     */
    override fun start() {
        state.value = DetailState.Idle
        checkPrepare()
    }

    /**
     * Stops a running check and keeps the current state.
     */
    override fun cancel() {
        resetCheck(false, false)
    }

    /**
     * Validates the available paths, publishes the Loaded state, then starts the counter job, the
     * ping and the trace route in that order. It does nothing while a check is loaded or a result
     * is shown.
     */
    fun checkPrepare() {
        if (state.value is DetailState.NetworkError) return
        if (state.value is DetailState.Loaded) return
        val mode = BoostServer.INSTANCE.getBoosterMode()
        val assistantWifiAvailable = mode == BoosterMode2.DoubleWifiChannel &&
                BoostServer.INSTANCE.isAssistantWifiAvailable(BaseApplication.instance)
        // Dual Wi-Fi mode without an assistant Wi-Fi network needs the primary Wi-Fi. Without it,
        // the user is offered a retry.
        if (mode == BoosterMode2.DoubleWifiChannel && !assistantWifiAvailable && !wifiAvailable) {
            ToastUtils2.showShortText(
                ResourceUtils.getString(R.string.boost_networkerror)
            )
            state.value = DetailState.RetryState {
                start()
            }
            return
        }
        // Cellular is dropped when dual-channel is unsupported and Wi-Fi exists. Example: with
        // Wi-Fi and cellular both up and no dual support, the cellular flag becomes false, so only
        // the Wi-Fi series is traced.
        var cellularWifiAvailable = cellularAvailable
        if (!cellularWifiAvailable && !wifiAvailable) {
            // must at least have one network
            ToastUtils2.showShortText(
                ResourceUtils.getString(R.string.boost_networkerror)
            )
            state.value = DetailState.RetryState {
                start()
            }
            return
        } else if (!doubleChannelSupport && wifiAvailable) {
            cellularWifiAvailable = false
        }
        // Without a ping host there is no target, so the retry state is set, this time without a
        // toast.
        val nodeIp = BoostServer.INSTANCE.getBoosterNode()?.pingHost
        if (nodeIp.isNullOrEmpty()) {
            state.value = DetailState.RetryState {
                start()
            }
            return
        }
        // Loaded carries the path set for this run: hasNodes means Wi-Fi, isAccelerating means
        // cellular (never in DoubleWifiChannel mode), isTipsEnabled means assistant Wi-Fi and
        // isVpnActive mirrors dual-channel support. onResult, onFinish and onNetworkChange read
        // these fields back.
        state.value = DetailState.Loaded(
            isVpnActive = doubleChannelSupport,
            boostMode = mode,
            hasNodes = wifiAvailable,
            isAccelerating = cellularWifiAvailable && mode != BoosterMode2.DoubleWifiChannel,
            isTipsEnabled = assistantWifiAvailable,
            tipsList = resultCalculator.buildResultItems(
                isWifi = wifiAvailable,
                isCellular = cellularWifiAvailable && mode != BoosterMode2.DoubleWifiChannel,
                isAssistantWifiConnected = assistantWifiAvailable,
            ),
        )
        checkJob?.cancel()
        // collect returns only when the mode flow completes, so the counter starts after that; the
        // loop then ticks once per second until the state leaves Loaded or the job is cancelled.
        checkJob = viewModelScope.launch(context = Dispatchers.Main) {
            BoostServer.INSTANCE.getSupportBoostModes().collect {
                // Whether the server offers a dual-channel mode to switch to.
                checking = it.data?.any { m -> m.mode == BoosterMode2.SmartDoubleChannel || m.mode == BoosterMode2.DoubleChannel } == true
            }
            delayCounter.value = 0
            while (state.value is DetailState.Loaded) {
                delay(1000L)
                delayCounter.value = (delayCounter.value ?: 0) + 1
            }
        }
        logInfoWithBriroRexTag(
            "startCheck nodeIp: $nodeIp " +
                    "wifiAvailable: $wifiAvailable " +
                    "cellarAvailable: ${(cellularWifiAvailable && mode != BoosterMode2.DoubleWifiChannel)}" +
                    "assistantWifiAvailable: $assistantWifiAvailable" +
                    "boosterMode: ${mode.name}"
        )
        startTraceRoute(
            nodeIp,
            wifiAvailable,
            cellularWifiAvailable && mode != BoosterMode2.DoubleWifiChannel,
            assistantWifiAvailable,
            mode
        )
    }

    /**
     * A boost ending stops the check and returns to CheckState in both branches; only an
     * interrupted Loaded run is reported, as Cancel.
     */
    override fun onBoostEnded() {
        if (state.value is DetailState.Loaded) {
            resetCheck(false, false)
            reportResult("Cancel")
            state.value = DetailState.CheckState {
                checkPrepare()
            }
        } else {
            resetCheck(false, false)
            state.value = DetailState.CheckState {
                checkPrepare()
            }
        }
        PortRegistry.reset()
    }

    /**
     * Any trace route error aborts into a retry state with isAccel false.
     */
    override fun onError(errorCode: Int, reason: String) {
        resetCheck(true, false)
        reportResult("Failure")
    }

    /**
     * Parses one trace output, keeps the entry with the lowest average delay and files it under
     * the series for the interface it ran on. Results arriving outside Loaded are dropped.
     */
    override fun onResult(traceRouteResult: TraceTarget) {
        when(val state = state.value) {
            is DetailState.Loaded -> {
                val info = resultCalculator.parseTraceOutput(traceRouteResult.host)
                    .sortedBy { it.delays.average() }
                    .first()
                when(traceRouteResult.networkType) {
                    InterfaceType.Cellular -> {
                        cellularSeries.addTraceResult(info)
                    }
                    InterfaceType.Wifi -> {
                        wifiSeries.addTraceResult(info)
                    }
                    InterfaceType.AssistantWifi -> {
                        assistantSeries.addTraceResult(info)
                    }
                    // Default-interface results go to Wi-Fi when Wi-Fi is part of the run,
                    // otherwise to cellular.
                    InterfaceType.Default -> {
                        if (state.hasNodes)
                            wifiSeries.addTraceResult(info)
                        else
                            cellularSeries.addTraceResult(info)
                    }
                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Called from both the trace route and the ping callback; whichever side completes last passes
     * every guard. Each enabled series needs exactly 30 trace entries.
     */
    override fun onFinish() {
        // wait until the ping results and every enabled trace route are complete
        if (pingResults.size < 500) return
        when(val state = state.value) {
            is DetailState.Loaded -> {
                if (state.hasNodes && wifiSeries.exportDelayList.size != 30) return
                if (state.isAccelerating && cellularSeries.exportDelayList.size != 30) return
                if (state.isTipsEnabled && assistantSeries.exportDelayList.size != 30) return
                // Each ping sample becomes one server delay per enabled path, falling back to the
                // default-interface delay and then to 460. Example: delayWifi null and
                // delayDefault 35 adds 35.0 to the Wi-Fi series; both null adds 460.0.
                for (index in pingResults.indices) {
                    if (doubleChannelSupport) {
                        if (state.hasNodes) {
                            wifiSeries.pingServerDelayList.add((pingResults[index].delayWifi
                                ?: pingResults[index].delayDefault
                                ?: 460).toDouble())
                        }
                        if (state.isAccelerating) {
                            cellularSeries.pingServerDelayList.add((pingResults[index].delayCellular
                                ?: pingResults[index].delayDefault
                                ?: 460).toDouble())
                        }
                        if (state.isTipsEnabled) {
                            assistantSeries.pingServerDelayList.add((pingResults[index].delayAssistantWifi
                                ?: 460).toDouble())
                        }
                    } else {
                        wifiSeries.pingServerDelayList.add((pingResults[index].delayDefault ?: 460).toDouble())
                        cellularSeries.pingServerDelayList.add((pingResults[index].delayDefault ?: 460).toDouble())
                    }
                }
                // The finished result is published as NetworkError; the following
                // resetCheck(false, false) stops the tasks and the counter without replacing this
                // state.
                this@NetworkCheckViewModel.state.value = DetailState.NetworkError(
                    networkResult = resultCalculator.buildNetworkCheckResult(
                        wifiRouterInfo = wifiSeries,
                        cellarRouterInfo = cellularSeries,
                        assistantWifiRouterInfo = assistantSeries,
                        isWifi = state.hasNodes,
                        isCellular = state.isAccelerating,
                        isAssistantWifiConnected = state.isTipsEnabled,
                        boosterMode = state.boostMode,
                        isWifiConnected = doubleChannelSupport,
                        isCellularConnected = checking,
                    ),
                )
                resetCheck(false, false)
                reportResult("Success")
            }
            else -> return
        }
    }

    /**
     * Compares the new availability with the running or shown check. In Loaded, losing both paths
     * always fails. With dual-channel support, losing any path in use fails; without it, any
     * change in Wi-Fi presence fails, as does losing cellular while in use. The fields are updated
     * only at the end, so the comparisons use the previous report.
     */
    override fun onNetworkChange(hasNode: Boolean, isAccelerating: Boolean) {
        when(val state = state.value) {
            is DetailState.Loaded -> {
                if (!hasNode && !isAccelerating) {
                    resetCheck(true, false)
                    reportResult("Failure")
                } else {
                    if (doubleChannelSupport) {
                        if (state.hasNodes && !hasNode) {
                            resetCheck(true, false)
                            reportResult("Failure")
                        } else if (state.isAccelerating && !isAccelerating) {
                            resetCheck(true, false)
                            reportResult("Failure")
                        }
                    } else {
                        if (state.hasNodes != hasNode) {
                            resetCheck(true, false)
                            reportResult("Failure")
                        } else if (state.isAccelerating) {
                            if (!isAccelerating) {
                                resetCheck(true, false)
                                reportResult("Failure")
                            }
                        }
                    }
                }
            }
            is DetailState.NetworkError -> {
                // Drops the result for each path whose availability differs from when the result's
                // check began.
                if (isAccelerating != state.networkResult.initCellularAvailable) {
                    state.networkResult.cellularNetworkInfo = null
                }
                if (hasNode != state.networkResult.initWifiAvailable) {
                    state.networkResult.wifiNetworkInfo = null
                }
                if (BoostServer.INSTANCE.isAssistantWifiAvailable(BaseApplication.instance) != state.networkResult.initAssistantWifiAvailable) {
                    state.networkResult.assistantWifiNetworkInfo = null
                }
                // A path that was off in the previous report and is now on moves to a retry state
                // with isAccel true. Cellular counts here only outside DoubleWifiChannel mode.
                if (doubleChannelSupport) {
                    if (BoostServer.INSTANCE.getBoosterMode() != BoosterMode2.DoubleWifiChannel &&
                        !cellularAvailable && isAccelerating) {
                        resetCheck(true, true)
                    } else if (!wifiAvailable && hasNode) {
                        resetCheck(true, true)
                    }
                } else {
                    if (!wifiAvailable && hasNode) {
                        resetCheck(true, true)
                    }
                }
            }
            else -> {}
        }
        this.wifiAvailable = hasNode
        this.cellularAvailable = isAccelerating
    }

    /**
     * Stops the trace route, the pinging and the counter job, and clears all trace series. Only
     * isNetError replaces the state, with a RetryState whose action is start(); isAccel is
     * forwarded to it.
     */
    private fun resetCheck(isNetError: Boolean, isAccel: Boolean) {
        TraceRoute.stopTask()
        repository.reset()
        checkJob?.cancel()
        clearResultSeries()
        if (isNetError) {
            state.value = DetailState.RetryState(isAccel) {
                start()
            }
        }
    }

    private fun clearResultSeries() {
        wifiSeries.clearTraceResults()
        cellularSeries.clearTraceResults()
        assistantSeries.clearTraceResults()
    }

    /**
     * Logs one DiagnoseResult analytics event for the current node and boosting game; result is
     * Success, Failure or Cancel.
     */
    private fun reportResult(result: String) {
        AnalyticsEventBuilder().apply {
            setPath(findTopActivity()?.findActivity()?.getActivityPage())
            setAction("DiagnoseResult")
            setType("Node")
            setIdentify(BoostServer.INSTANCE.getBoosterNode()?.id)
            putParam(
                "boosterID", BoostServer.INSTANCE.getBoostingGameId()
            )
            putParam("result_type", result)
            logResult()
        }
    }

    private fun startTraceRoute(
        nodeIp: String,
        hasNode: Boolean,
        isAccelerating: Boolean,
        isTipsEnabled: Boolean,
        boostMode: BoosterMode2
    ) {
        // The trace channel follows the usable paths: assistant Wi-Fi wins over cellular, and both
        // need dual support and Wi-Fi. The ping mode follows boostMode instead, so with dual
        // support, DoubleWifiChannel mode without assistant Wi-Fi traces SingleChannel but pings
        // DoubleWifiChannel.
        val interfaceType = if (doubleChannelSupport && hasNode && isTipsEnabled) {
            ChannelType.DoubleWifiChannel
        } else if (doubleChannelSupport && hasNode && isAccelerating) {
            ChannelType.DoubleChannel
        } else {
            ChannelType.SingleChannel
        }
       val channelMode = if (doubleChannelSupport && boostMode == BoosterMode2.DoubleWifiChannel) {
            ChannelMode.DoubleWifiChannel
        } else if (doubleChannelSupport && hasNode && isAccelerating) {
            ChannelMode.DoubleChannel
        } else {
            ChannelMode.SingleChannel
        }
        repository.startPing(nodeIp, channelMode) {
            // The pingers report on a worker thread; the state is set on the main thread.
            val list = it.toList()
            viewModelScope.launch(Dispatchers.Main) {
                pingResults = list
                onFinish()
            }
        }
        // Trace entries come back through onResult, and the end of the trace reaches onFinish.
        TraceRoute.traceRoute(nodeIp, interfaceType, 10)
    }

    /**
     * Reads dual-channel support from the top activity and forwards it to TraceRoute; returns with
     * nothing changed when no activity is on top.
     */
    private fun refreshDoubleSupport() {
        val isSupported = BoostServer.INSTANCE.isDoubleChannelSupported(findTopActivity() ?: return)
        doubleChannelSupport = isSupported
        TraceRoute.changeDoubleSupport(isSupported)
    }
}
