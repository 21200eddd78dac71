package com.zenlelix.rocket.brirorex.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketClientLog
import com.zenlelix.rocket.brirorex.process.BoosterProcessHelper
import com.zenlelix.rocket.brirorex.utils.NetworkUtils
import com.zenlelix.rocket.brirorex.utils.TimeUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Binds BoosterService, mirrors its boosting state locally and forwards its callbacks to the
 * weakly held BriroRex listeners. It is also the death recipient, so a crash of the service
 * process triggers a reconnect and a restart.
 */
class BoosterConnection : ServiceConnection, IBinder.DeathRecipient {

    private var service: IBoosterService? = null
    private var connectionActive = false
    private var isDied = false
    private var boostingGameId: Long = 0L
    private var boostingPackageName: String = ""
    private var isBoosting = false
    private var maxTimer: Timer? = null
    private var binder : IBinder?= null

    /**
     * These callbacks arrive on a binder thread. Listener calls are posted to Main, except in the
     * step and error paths, which call listeners on the calling thread.
     */
    private val serviceCallback = object : IBoosterServiceCallback.Stub() {
        override fun onStartFailed(gameId: Long, packageName: String) {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostError(gameId, packageName, BoosterError.BoosterProcessDied)
                }
            }
        }

        override fun onStarted(gameId: Long, packageName: String) {
            // The timeout is cancelled before the state changes, so the timer cannot report a
            // timeout for a boost that has already started.
            maxTimer?.cancel()
            boostingGameId = gameId
            boostingPackageName = packageName
            isBoosting = true
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostStart(gameId, packageName)
                }
            }
            BriroRex.config?.processListener?.onConnected(gameId)
        }

        override fun onError(gameId: Long, packageName: String, message: String) {
            maxTimer?.cancel()
            dealWithBoosterError(gameId, packageName, message)
            isBoosting = false
        }

        override fun onStopped(gameId: Long, packageName: String) {
            // Only a stop that follows a start is reported. A repeated stop, or a stop with no
            // start, notifies nobody and leaves the state as it is.
            if (isBoosting) {
                isBoosting = false
                boostingGameId = 0L
                boostingPackageName = ""
                GlobalScope.launch(Dispatchers.Main) {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostStop(gameId, packageName)
                    }
                }
                BriroRex.config?.processListener?.onDisConnected()
            }
        }

        override fun onStartStep(gameId: Long, packageName: String, message: String) {
            notifyStepUpdate(gameId, packageName, message)
        }

        override fun onAuthFailed(gameId: Long, packageName: String, errorCode: String) {
            maxTimer?.cancel()
            // The message is built as "code:detail" so dealWithBoosterError can read the number
            // before the first colon as the code.
            dealWithBoosterError(gameId, packageName, "1000:$errorCode")
            isBoosting = false
        }

        override fun onDelayInfoUpdate(
            gameId: Long,
            packageName: String,
            delayInfo: DelayInfo,
            nodeDelay: String
        ) {
            // The time is taken on the binder thread before the hop to Main, so listeners get the
            // arrival time, not the dispatch time.
            val nowTime = System.currentTimeMillis()
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onDelayUpdate(
                        gameId, packageName,
                        delayInfo.gameDelay,
                        nodeDelay,
                        nowTime,
                        delayInfo
                    )
                }
            }
        }
    }

    /**
     * 连接代理服务
     */
    fun connect(context: Context, reconnect: Boolean = false) {
        // With reconnect = true the service is bound again even while active. checkBoosterProcess
        // and the post-death path use this.
        if (connectionActive && !reconnect) {
            return
        }
        // The flag is set before the bind completes. The service stays null until
        // onServiceConnected runs.
        connectionActive = true
        context.bindService(Intent(context, BoosterService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    /**
     * 断开连接
     */
    fun disconnect(context: Context) {
        if (connectionActive) {
            try {
                // unbindService throws IllegalArgumentException when nothing is bound, for example
                // after the service has already disconnected. That case is ignored.
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {

            }
        }
        connectionActive = false
        // Unlinking first keeps binderDied, with its kill and restart, from firing after a
        // deliberate disconnect.
        binder?.unlinkToDeath(this, 0)
        binder = null
        service = null
    }

    /**
     * 开始加速
     */
    fun startGameBooster(token: String, gameId: Long, packageName: String) {
        try {
            service?.startGame(token, gameId, packageName)
            // The timer starts even when service is null and no start call was made.
            startTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    // This reports the stored boostingPackageName, not the packageName argument.
                    // It is "" when nothing is boosting.
                    it.get()?.onBoostError(gameId, boostingPackageName, BoosterError.BoosterProcessDied)
                }
            }
        }
    }

    /**
     * 开始加速
     */
    fun startLocalGameBooster(token: String, gameId: Long, packages: String, regionId: String) {
        try {
            service?.startLocalGame(token, gameId, packages, regionId)
            startTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostError(gameId, boostingPackageName, BoosterError.BoosterProcessDied)
                }
            }
        }
    }

    fun getBoostingGameId(): Long = boostingGameId

    fun getBoostingPackageName(): String = boostingPackageName

    fun isBoosting(): Boolean = isBoosting

    fun setACLMode(mode: AclMode) {
        // All setters are no-ops while the booster process is not alive. Remote failures are only
        // logged.
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setACLMode(mode.ordinal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setProxyMode(mode: ProxyMode) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setProxyMode(mode.ordinal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIsResend(isResend: Boolean) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setIsResend(isResend)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSupportDoubleChannel(open: Boolean) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setSupportDoubleChannel(open)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDoubleChannel(open: Boolean) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setDoubleChannel(open)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setNodeId(nodeId: String) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.nodeId = nodeId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBoosterLogLevel(level: BoosterLogLevel) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.logLevel = level.level
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearCache() {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.clearCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkBoosterProcess() {
        if (!isConnectionActive()) {
            // This reconnects through the shared BriroRex.connection instance, forcing a rebind.
            BriroRex.config?.application?.let { BriroRex.connection.connect(it, true) }
        }
    }

    fun getGameConfigNodeList(): List<String>? {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return null
        }
        var nodes: List<String>? = null
        try {
            nodes = service?.getGameConfigNodeList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nodes
    }

    fun getNodeId(): String {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return ""
        }
        var nodeId = ""
        try {
            nodeId = service?.nodeId ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nodeId
    }

    fun getGameId(): Long {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return 0L
        }
        var id = 0L
        try {
            id = service?.gameId ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return id
    }

    fun getGamePackageName(): String {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return ""
        }
        var gpackageName = ""
        try {
            gpackageName = service?.packageName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return gpackageName
    }

    fun getIsResend(): Boolean {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return false
        }
        var result = false
        try {
            result = service?.isResend ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun getRttInfo(): String {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return ""
        }
        var gpackageName = ""
        try {
            gpackageName = service?.rttInfo ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return gpackageName
    }


    fun getBoosterUserId(): Long {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return 0L
        }
        var userId: Long = 0L
        try {
            userId = service?.boosterUserId ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userId
    }

    fun getBoosterState(): BoosterState {
        return try {
            // A null service means Idle. An ordinal at or past the end of values() maps to Idle;
            // for example, values().size itself gives Idle. A negative ordinal throws and is
            // caught as Idle.
            BoosterState.values()[(service?.boosterState ?: BoosterState.Idle.ordinal).let {
                if (it >= BoosterState.values().size) {
                    BoosterState.Idle.ordinal
                } else {
                    it
                }
            }]
        } catch (e: Exception) {
            BoosterState.Idle
        }
    }

    /**
     * getBoosterState is queried twice, so the state can change between the two reads.
     */
    fun isConnectedState(): Boolean = getBoosterState() == BoosterState.Connected || getBoosterState() == BoosterState.Reconnecting

    fun isConnectionActive(): Boolean {
        return if (connectionActive) {
            try {
                // A cheap remote read acts as a liveness probe: a dead binder throws and the
                // result is false. A null service does not throw, so the result stays true while
                // connectionActive is set.
                service?.gameId
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    fun isWifiAvailability(): Boolean {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            // When the process is dead, the service is null or the call fails, the local network
            // check answers instead.
            return NetworkUtils.isWifiConnected()
        }
        var result: Boolean? = null
        try {
            result = service?.isWifiAvailability
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result ?: NetworkUtils.isWifiConnected()
    }

    fun isCellularAvailability(): Boolean {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return NetworkUtils.getMobileDataEnabled()
        }
        var result: Boolean? = null
        try {
            result = service?.isCellularAvailability
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result ?: NetworkUtils.getMobileDataEnabled()
    }

    fun stopBooster(): Boolean {
        try {
            // A null service and a failed call both report true.
            return service?.stopBooster() ?: true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    fun updateGameList() {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.updateGameList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLogModuleState(module: Int, runtimeLog: Boolean) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setLogModuleState(module, runtimeLog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLogModuleState(module: Int): Boolean {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return false
        }
        var logModule: Boolean = false
        try {
            logModule = service?.getLogModuleState(module) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return logModule
    }

    fun getBoosterLogLevel(): BoosterLogLevel? {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return BoosterLogLevel.from(null)
        }
        var nodes: Int? = null
        try {
            nodes = service?.logLevel
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BoosterLogLevel.from(nodes)
    }


    fun setPingAlive(alive: Boolean) {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return
        }
        try {
            service?.setPingAlive(alive)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBoosterReport(): BoosterReport? {
        if (!BoosterProcessHelper.isBoosterAlive()) {
            return null
        }
        var nodes: BoosterReport? = null
        try {
            nodes = service?.boosterReport
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nodes
    }

    private fun notifyStepUpdate(gameId: Long, packageName: String, message: String?) {
        // The message is split on ':' and the first two parts become the two ints, with a missing
        // part giving 0. For example, "2:5" gives 2 and 5, and "3" gives 3 and 0. A non-numeric
        // part throws NumberFormatException. A null message notifies nobody.
        val msg = message?.split(":") ?: return
        BriroRex.boosterListener?.forEach {
            it.get()?.onBoostConnecting(gameId, packageName,
                msg.getOrNull(0)?.toInt() ?: 0,
                msg.getOrNull(1)?.toInt() ?: 0)
        }
    }

    private fun dealWithBoosterError(gameId: Long, packageName: String, message: String?) {

        // A null message notifies nobody. A non-numeric code before the first colon throws
        // NumberFormatException.
        message?.split(":")?.getOrNull(0)?.toInt()?.let { code ->
            // codes outside the known error types fall through to the generic branch
            when (code) {
                BoosterErrorType.UserUnauthenticated.ordinal, BoosterErrorType.TokenError.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.UserVerifyError)
                    }
                }
                BoosterErrorType.GetGameConfigFailed.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.GameVerifyError)
                    }
                }
                BoosterErrorType.VPNError.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.VpnError)
                    }
                }
                BoosterErrorType.VpnOnRevoke.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.OtherVpn)
                    }
                }
                BoosterErrorType.KickOut.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.AbnormalUser)
                    }
                }
                BoosterErrorType.SqueezeOut.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.OtherDeviceLogin)
                    }
                }
                BoosterErrorType.VPNNeedRestart.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.VPNNeedRestart)
                    }
                }
                BoosterErrorType.CanotStartState.ordinal -> {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(gameId, packageName, BoosterError.CanNotStartState)
                    }
                }
                else -> {
                    BriroRex.boosterListener?.forEach {
                        // Both network checks run again for each listener, and may make remote
                        // calls, on the calling thread.
                        if (!isWifiAvailability() && !isCellularAvailability()) {
                            it.get()?.onBoostError(gameId, packageName, BoosterError.NetWorkError)
                        } else {
                            it.get()?.onBoostError(gameId, packageName, BoosterError.BoosterException)
                        }
                    }
                }
            }
        }
    }

    private fun startTimer() {
        maxTimer?.cancel()
        // A missing config or a wait time of 0 or less starts no timer, so no timeout is ever
        // reported.
        val timeOut = BriroRex.config?.maxBoosterWaitTime ?: 0L
        if (timeOut > 0) {
            maxTimer = Timer()
            maxTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread. Only a state other than Connected or
                    // Reconnecting counts as a timeout.
                    if (!isConnectedState()) {
                        boosterTimeOut()
                    }
                }
            }, timeOut)
        }
    }

    private fun boosterTimeOut() {
        // With the process dead nothing remote can report, so the timeout error is raised here. If
        // the remote call fails, the same error is raised.
        if (!BoosterProcessHelper.isBoosterAlive()) {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostError(getBoostingGameId(), getBoostingPackageName(), BoosterError.BoosterTimeOut)
                }
            }
            return
        }
        try {
            service?.boosterTimeOut()
        } catch (e: Exception) {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostError(getBoostingGameId(), getBoostingPackageName(), BoosterError.BoosterTimeOut)
                }
            }
            e.printStackTrace()
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // The binder is kept so disconnect can unlink the death recipient.
            this.binder = binder
            // This runs before the isBoosterAlive checks that follow.
            BoosterProcessHelper.onUIStart()
            service = IBoosterService.Stub.asInterface(binder)
            binder?.linkToDeath(this, 0)
            // The callback is registered only while the booster process is alive. Otherwise no
            // remote events reach this object.
            if (BoosterProcessHelper.isBoosterAlive()) {
                service?.registerCallback(serviceCallback)
            }

            var gameId: Long? = null
            // When the UI rebinds to a service that is already connected, the local state is
            // rebuilt and onBoostStart is sent directly on this thread.
            if (isConnectedState()) {
                val gId = getGameId()
                val gPackageName = getGamePackageName()
                gameId = gId
                boostingGameId = gId
                boostingPackageName = gPackageName
                isBoosting = true
                BriroRex.boosterListener?.forEach {
                    it.get()?.onBoostStart(gId, gPackageName)
                }
            }
            // gameId stays null when nothing is boosting.
            BriroRex.config?.processListener?.onConnected(gameId)
            // After a process death the service is asked to restart after 1000 ms. Failures are
            // logged, not rethrown.
            if (isDied) {
                isDied = false
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    try {
                        service?.apply {
                            restart()
                        }
                        RocketClientLog.addLog("${TimeUtils.getNowString()} ${"perform booster restart"}")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        RocketClientLog.addLog("${TimeUtils.getNowString()} ${"booster restart failed " + ex.message}")
                    }
                }
            } else {
                Log.i("BriroRex", "Init success; appId:" + BriroRex.config?.appId +"; version: " + BriroRex.sdkVersion() + "; buildTime: 202103261128")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * binder and service are dropped and connectionActive is cleared. After a death a fresh bind
     * follows.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        try {
            binder = null
            RocketClientLog.addLog("onServiceDisconnected")
            BriroRex.config?.processListener?.onDisConnected()
            connectionActive = false
            if (BoosterProcessHelper.isBoosterAlive()) {
                service?.unregisterCallback(serviceCallback)
            }
            service = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isDied) {
            // isDied is set only by binderDied, so only a death triggers this rebind.
            BriroRex.config?.application?.let { connect(it, true) }
        }
    }


    /**
     * isDied is set first so the following onServiceDisconnected rebinds and onServiceConnected
     * restarts the service.
     */
    override fun binderDied() {
        try {
            isDied = true
            binder = null
            // With the remote dead, getBoosterState normally falls back to Idle, so this error is
            // usually sent.
            if (!isConnectedState()) {
                GlobalScope.launch(Dispatchers.Main) {
                    BriroRex.boosterListener?.forEach {
                        it.get()?.onBoostError(getBoostingGameId(), getBoostingPackageName(), BoosterError.BoosterProcessDied)
                    }
                }
            }
            RocketClientLog.addLog("${TimeUtils.getNowString()} ${"process died"}")
            connectionActive = false
            // Killing the process runs on IO, off the binder thread.
            GlobalScope.launch(Dispatchers.IO) {
                BoosterProcessHelper.killBoosterProcess()
            }
            service?.unregisterCallback(serviceCallback)
            service = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
