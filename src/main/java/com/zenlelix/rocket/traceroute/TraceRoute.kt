/*
 * Runs native traceroute probes over a queue of network channels and reports their output to a
 * listener on the main thread. A public traceRoute call expands a channel mode and a repeat count
 * into checkTask. checkRunTask then starts one worker thread per entry, and that thread calls the
 * native execute. On success the main handler delivers the result and starts the next entry; on
 * failure it reports the error and clears the queue. While a run is active,
 * traceRouteResult.networkType tells protectSocketAtCellular and protectSocketAtDefault which
 * cached Network to bind a descriptor to, and init supplies the context and observers that fill
 * those caches.
 */
package com.zenlelix.rocket.traceroute

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenlelix.rocket.traceroute.callback.TraceRouteListener
import com.zenlelix.rocket.traceroute.callback.TraceRouteListenerImpl
import com.zenlelix.rocket.traceroute.model.ChannelType
import com.zenlelix.rocket.traceroute.model.InterfaceType
import com.zenlelix.rocket.traceroute.model.TraceConfig
import com.zenlelix.rocket.traceroute.model.TraceTarget
import com.zenlelix.rocket.traceroute.model.buildArgs
import com.zenlelix.rocket.traceroute.connectivity.BaseNetworkCallback
import com.zenlelix.rocket.traceroute.connectivity.CellularNetworkCallback
import com.zenlelix.rocket.traceroute.connectivity.NetworkUtils2
import com.zenlelix.rocket.traceroute.connectivity.WifiNetworkCallback
import com.zenlelix.rocket.traceroute.connectivity.WifiSlaveNetworkCallback
import java.io.FileDescriptor
import java.net.SocketException
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
object TraceRoute {

    init {
        // Loaded once, when the object is first touched, before execute can be called.
        System.loadLibrary("traceroute")
    }

    /**
     * Takes the argument array built by getCheckArgs and the channel number of the interface type,
     * and returns 0 on success; the worker thread blocks here until the run ends.
     */
    external fun execute(args: Array<String?>, channel: Int): Int

    private const val TAG = "TraceRoute-JAVA"

    private var context: Context? = null

    private var traceConfig = TraceConfig()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Collects all text passed to appendResult across runs, until clearResult sets it back to
     * null.
     */
    private var result: StringBuilder? = null
    private var callback: TraceRouteListener? = null

    internal var wifiNetWork: Network? = null
    private var wifiObserve: BaseNetworkCallback? = null
    @SuppressLint("StaticFieldLeak")
    private var cellularObserve: BaseNetworkCallback? = null
    internal var cellularNetwork: Network? = null

    //副 WiFi 监听
    private var assistantWifiObserve: BaseNetworkCallback? = null
    internal var assistantWifiNetwork: Network? = null
    /**
     * Set by init; returns the cached assistant Wi-Fi network, or looks one up when none has been
     * reported.
     */
    private var assistantWifiNetworkInvocation: (()->Network?)? = null

    private var checkHostName: String = ""

    private var checkThread: Thread? = null
    /**
     * Queue of channels still to probe, in order; the head is removed as soon as its thread
     * starts.
     */
    private val checkTask = mutableListOf<InterfaceType>()
    private var isSupportDoubleCheck = true

    /**
     * Holds the only pending retry; a newer request made while busy replaces it.
     */
    private var delayJob: Runnable? = null

    private val isChecking = AtomicBoolean(false)

    /**
     * A single shared instance that every run mutates; the socket-protect methods read networkType
     * while the native call runs.
     */
    private var traceRouteResult = TraceTarget()

    /**
     * Wraps a raw descriptor number in a FileDescriptor through the hidden setInt$ method, then
     * binds it to net. Below API 23 nothing is bound and no exception is thrown, so callers still
     * count the call a success.
     */
    private fun bindNetworkToSocket(net: Network, fd: Int) {
        val method = FileDescriptor::class.java.getDeclaredMethod("setInt\$", Int::class.java)
        val fileDescriptor = FileDescriptor()
        method.invoke(fileDescriptor, fd)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            net.bindSocket(fileDescriptor)
        }
    }

    /**
     * Starts the head of checkTask on a new worker thread and drops that entry from the queue;
     * with an empty queue it calls onFinish instead. Example: the queue [Wifi, Cellular] starts
     * Wifi and leaves [Cellular]; after Cellular succeeds, the next call finds the queue empty and
     * finishes.
     */
    private fun checkRunTask() {

        val checkType = checkTask.firstOrNull()

        if (checkType != null) {
            // Set before the start: set after it, a run that had already ended left the flag busy for good.
            isChecking.set(true)
            checkThread = Thread({ traceRoute(getCheckArgs(), checkType) }, "trace_route_thread")
            checkThread?.start()
        }

        if (checkTask.size > 0) {
            checkTask.removeAt(0)
        } else if (checkTask.size == 0) {
            callback?.onFinish()
        }
    }

    private fun getChannelNameByCheckType(type: InterfaceType): String {
        return when (type) {

            // Default resolves to the Wi-Fi label when a Wi-Fi network has been reported, and to
            // the cellular label otherwise.
            InterfaceType.Default -> {

                if (wifiNetWork == null) {

                    getChannelNameByCheckType(InterfaceType.Cellular)
                } else {
                    getChannelNameByCheckType(InterfaceType.Wifi)
                }
            }

            InterfaceType.Wifi -> {

                "WiFi通道"
            }

            InterfaceType.Cellular -> {
                "流量通道"
            }

            InterfaceType.AssistantWifi -> {
                "副WiFi通道"
            }

        }
    }


    private fun getCheckArgs(): Array<String?> {
        // The host name is the last argument, after all those from the config.
        return arrayOf<String?>(*traceConfig.buildArgs(), getHostName())
    }

    private fun getHostName(): String {
        // When the name holds a single ':', drops it and everything after. For example,
        // "example.com:443" becomes "example.com".
        return if (checkHostName.count { it == ':' } == 1) {
            checkHostName.split(":").first()
        } else {
            checkHostName
        }
    }

    private fun logE(msg: String) {
        if (traceConfig.debug) {
            Log.e(TAG, "logI: $msg")
        }
    }

    private fun logI(msg: String) {
        if (traceConfig.debug) {
            Log.i(TAG, "logI: $msg")
        }
    }

    /**
     * Each posted closure runs on the main thread; host receives the whole text so far, while
     * onText receives only the new piece.
     */
    fun appendResult(msg: String, channelType: Int) {
        val builder = result ?: StringBuilder().also { result = it }
        builder.append(msg)
        val text = builder.toString()
        if (callback != null) {

            handler.post {
                traceRouteResult.host = text
                callback?.onText(msg, traceRouteResult)
            }

        }
    }

    @Suppress("unused")
    fun changeConfig(config: TraceConfig) {
        traceConfig = config
    }

    /**
     * Once started, this reposts itself every 1000 ms with isForce set and restarts both observers
     * each time, until removeCallbacksAndMessages clears the handler. The flag keeps a second
     * caller from starting a parallel loop.
     */
    private fun startNetworkCheck(isForce: Boolean = false) {

        if (isNetworkCheck.get() && !isForce) {
            return
        }

        isNetworkCheck.set(true)

        handler.postDelayed({
            cellularObserve?.start()
            wifiObserve?.start()
            startNetworkCheck(true)
        }, 1000)
    }

    @Suppress("unused")
    fun changeDoubleSupport(isSupportDoubleCheck: Boolean = true) {

        this.isSupportDoubleCheck = isSupportDoubleCheck

        // Turning support off stops the observers and cancels every pending main-handler post,
        // including the restart loop and any queued retry. It also resets the flag so a later
        // start can begin again.
        if (!isSupportDoubleCheck) {
            wifiObserve?.stop()
            cellularObserve?.stop()
            handler.removeCallbacksAndMessages(null)
            isNetworkCheck.set(false)
        }
    }

    @Suppress("unused")
    fun clearResult() {
        result = null
    }

    @Suppress("unused")
    @SuppressLint("MissingPermission")
    fun init(context: Context,
             config: TraceConfig,
             isSupportDoubleCheck: Boolean = true
    ) {

        // The context is refreshed on every call, but the observers and config below are set up
        // only on the first.
        this.context = context.applicationContext

        // Returns early on repeat calls, so any config and isSupportDoubleCheck passed later are
        // not applied here.
        if (wifiObserve != null && cellularObserve != null) {
            return
        }

        // The two j/ callbacks are named the wrong way round: CellularNetworkCallback requests Wi-Fi.
        wifiObserve = CellularNetworkCallback(context.applicationContext)
        cellularObserve = WifiNetworkCallback(context.applicationContext)

        wifiObserve?.setListener { _, network ->
            wifiNetWork = network
        }

        cellularObserve?.setListener { _, network ->
            cellularNetwork = network
        }

        assistantWifiObserve = WifiSlaveNetworkCallback(context.applicationContext)
        assistantWifiObserve?.setListener { _, network ->
            assistantWifiNetwork = network
        }
        assistantWifiNetworkInvocation = {
            if(assistantWifiNetwork != null) {
                assistantWifiNetwork
            } else {
                NetworkUtils2.findAssistantWifiNetwork(context.applicationContext)
            }
        }

        wifiObserve?.start()
        cellularObserve?.start()
        assistantWifiObserve?.start()

        startNetworkCheck()

        changeConfig(config)
        changeDoubleSupport(isSupportDoubleCheck)

        logI("------------------------------------- init ${sdkVersion()}------------------------------------- ")
    }

    /**
     * Starts (or keeps) the network observers for a check screen; with double channel off only
     * the default network is used.
     */
    fun startNetworkObserve(context: Context, isSupportDoubleCheck: Boolean) {
        init(context, traceConfig, isSupportDoubleCheck)
        // Needed because init returns early once observers exist, so the flag passed to init may
        // not take effect.
        changeDoubleSupport(isSupportDoubleCheck)
        if (isSupportDoubleCheck) startNetworkCheck()
    }

    @Suppress("unused")
    fun isChecking(): Boolean {
        return isChecking.get()
    }

    @Suppress("unused")
    fun protectSocketAtCellular(handle: Int): Int {

        // Returns 1 unchanged when double channel is off. Otherwise it returns the bind result, 1
        // or 0, and returns 0 for Default and Wifi runs.
        var result = 1

        if (!isSupportDoubleCheck) {
            return result
        }

        traceRouteResult.networkType.let {
            result = when (it) {
                InterfaceType.Cellular -> {
                    protectSocketAtCellularInner(cellularNetwork, NetworkUtils2.findCellularNetwork(context), handle, true)
                }
                InterfaceType.AssistantWifi -> {
                    protectSocketAtCellularInner(assistantWifiNetworkInvocation?.invoke(), NetworkUtils2.findAssistantWifiNetwork(context), handle, true)
                }
                else -> 0
            }
        }

        return result
    }

    @Suppress("unused")
    fun protectSocketAtDefault(handle: Int): Int {

        var result = 1

        // With double channel off, no bind is attempted and 1 is reported.
        if (isSupportDoubleCheck) {

            traceRouteResult.networkType.let {
                result = when (it) {
                    InterfaceType.Default -> {
                        //默认通道如果有WiFi 就用 WiFi，如果没有 WiFi 就用 流量
                        if ((protectSocketAtCellularInner(wifiNetWork, NetworkUtils2.findWifiNetwork(context), handle, true)) > 0
                                ||
                                (protectSocketAtCellularInner(cellularNetwork, NetworkUtils2.findCellularNetwork(context), handle, true)) > 0) {
                            1
                        } else {
                            0
                        }


                    }
                    InterfaceType.Wifi -> {
                        (protectSocketAtCellularInner(wifiNetWork, NetworkUtils2.findWifiNetwork(context), handle, true))
                    }
                    InterfaceType.Cellular -> {
                        (protectSocketAtCellularInner(cellularNetwork, NetworkUtils2.findCellularNetwork(context), handle, true))
                    }
                    else -> 0
                }
            }
        }

        logI("protectSocketAtDefault: $handle result: ${result == 1}")
        return result
    }

    /**
     * Returns 1 after a bind, and 0 when network is null or the bind failed. On a SocketException
     * whose text holds "Machine is not on the network", it retries once with fallbackNetwork and
     * doubleCheck false, so the retry cannot recurse again.
     */
    private fun protectSocketAtCellularInner(network: Network?, fallbackNetwork: Network?, fd: Int, doubleCheck: Boolean = false): Int {

        var isSuccess = 0

        try {
            network?.apply {
                bindNetworkToSocket(this, fd)
                isSuccess = 1
            }
        } catch (e: Exception) {
            //网卡不存在时，改用重新查找到的网络再试一次
            if (doubleCheck && fallbackNetwork != null && e is SocketException && e.toString().contains("Machine is not on the network")) {
                logE("bindSocket: to cellularNetwork error, recheck")
                isSuccess = protectSocketAtCellularInner(fallbackNetwork, null, fd, false)
            } else {
                e.printStackTrace()
                logE("bindSocket: to cellularNetwork error: ${e.message}")
            }
        }

        logI("protectSocketAtCellular: $fd  result: ${isSuccess == 1}")
        return isSuccess
    }

    @Suppress("unused")
    fun removeCallBack() {
        callback = null
    }

    @Suppress("unused")
    fun setCallback(callback: TraceRouteListener?) {
        this.callback = callback
    }

    @Suppress("unused")
    fun stopTask() {
        try {
            // Once the queue is cleared, a still-running thread's success post finds it empty and
            // calls onFinish.
            checkTask.clear()
            checkThread?.interrupt()
            checkThread = null
            // This also removes every other pending main-handler post: queued onText and onResult
            // deliveries, the retry and the restart loop.
            handler.removeCallbacksAndMessages(null)
            isNetworkCheck.set(false)
        } catch (e: Exception) {
            logE("stopTask: ${e.message}")
        }
    }

    private val isNetworkCheck = AtomicBoolean(false)

    //开启检测
    @Suppress("unused")
    @Synchronized
    fun traceRoute(hostname: String, checkMode: ChannelType = ChannelType.DoubleChannel, times: Int = 1) {

        handler.post {
            if (isSupportDoubleCheck) startNetworkCheck()
        }

        // Counts as busy while a worker thread is alive, or while isChecking is set from just
        // before the thread starts until its native call ends.
        val isAlive = (checkThread != null && checkThread?.isAlive == true) || isChecking.get()

        //当前有正在执行的任务，500ms 后， 再次尝试执行本次检测任务
        if (checkTask.size > 0 || isAlive) {
            logE("traceRoute: 当前有正在执行的任务，500ms 后，再次尝试执行本次检测任务")
            // Only the newest waiting request survives; an earlier delayed request is cancelled
            // and never runs.
            delayJob?.apply { handler.removeCallbacks(this) }
            delayJob = Runnable {
                traceRoute(hostname, checkMode, times)
            }.apply {
                handler.postDelayed(this, 500)
            }
            return
        }

        checkHostName = hostname

        logE("开启tranceRoute: hostname${hostname} checkMode: ${checkMode.name} checkTimes: $times isSupportDoubleCheck: $isSupportDoubleCheck")

        // Each repetition adds a pair of entries, or one entry for SingleChannel. For example,
        // times 2 in DoubleChannel queues Wifi, Cellular, Wifi, Cellular. A times value of 0 or
        // less queues nothing, so checkRunTask calls onFinish at once.
        when (checkMode) {
            ChannelType.DoubleChannel -> {
                if (times > 0) {
                    for (i in 0 until times) {
                        checkTask.add(InterfaceType.Wifi)
                        checkTask.add(InterfaceType.Cellular)
                    }
                }
            }
            ChannelType.SingleChannel -> {
                if (times > 0) {
                    for (i in 0 until times) {
                        checkTask.add(InterfaceType.Default)
                    }
                }
            }
            ChannelType.DoubleWifiChannel -> {
                if (times > 0) {
                    for (i in 0 until times) {
                        checkTask.add(InterfaceType.Wifi)
                        checkTask.add(InterfaceType.AssistantWifi)
                    }
                }
            }
        }

        checkRunTask()
    }



    /**
     * Runs on the worker thread.
     */
    private fun traceRoute(args: Array<String?>, checkType: InterfaceType = InterfaceType.Default): TraceTarget {

        // Set before execute so that protect calls made during the run see this channel.
        traceRouteResult.networkType = checkType

        val startCheckTime = System.currentTimeMillis()

        logI("traceRoute: startCheck $checkType")

        val channelName = getChannelNameByCheckType(checkType)

        // In debug mode, a timestamped channel header is added to the shared text before the probe
        // output.
        if (traceConfig.debug) {
            appendResult("\n${NetworkUtils2.formatTime()} --> $channelName\n\n", channelType = checkType.channel)
        }

        //执行命令
        val errStatus = execute(args, checkType.channel)

        val endCheckTime = System.currentTimeMillis()

        logE("traceRoute: endCheck $checkType costTime" + (endCheckTime - startCheckTime) * 1.0f / 1000 + "s")

        // Cleared before posting so the success block below can start the next entry; if a run
        // starts in between, the flag stays set and that block skips the start.
        isChecking.set(false)

        if (errStatus == 0) {

            // ttl carries the native status, so it is 0 on this path.
            traceRouteResult.ttl = errStatus
            traceRouteResult.host = result?.toString() ?: ""

            // On success, the next queued task is started from the main thread after the result is
            // delivered, unless a newer run is already busy.
            handler.post {
                callback?.onResult(traceRouteResult)
                //检测下一个
                if (!isChecking.get()) checkRunTask()
            }

        } else {
            traceRouteResult.ttl = errStatus
            traceRouteResult.host = "execute traceroute failed."

            // The error path empties the queue through stopTask, so no further channel is probed
            // and onFinish is not called here.
            handler.post {
                callback?.onError(traceRouteResult.ttl, traceRouteResult.host)
                stopTask()
            }

        }

        return traceRouteResult
    }

    /**
     * Builds a TraceRouteListenerImpl, applies the block to it and installs it, replacing any
     * earlier listener.
     */
    fun setCallback(traceRouteCallback: TraceRouteListenerImpl.() -> Unit) {
        val callback = TraceRouteListenerImpl().apply(traceRouteCallback)
        setCallback(callback)
    }

    @Suppress("unused")
    fun sdkVersion(): String {
        return "NetworkTools:1.0.7-release"
    }

}
