/*
 * Tracks the lifecycle state of one boost request and the device's network availability, and
 * forwards each transition to an optional BoosterCoreListener. Caller-driven hooks move
 * boosterState from Idle through Connecting or Reconnecting, Connected, Stopping and Stopped.
 * onError records a BoosterCoreError, and until isReBooster is set true that error suppresses most
 * later notifications. onConnectingStart registers cellular, Wi-Fi and assistant Wi-Fi observe
 * modules whose callbacks update the network fields and invoke the mobileChanged, wifiChanged and
 * assistantWifiChanged lambdas, and onStopping stops them. The public on*NetworkChange methods and
 * onTimerCallback feed the same fields from outside, but each of them yields while the matching
 * module reports itself registered.
 */
package com.zenlelix.rocket.brirorex.booster.request

import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Base64

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.booster.BoosterCoreListener
import com.zenlelix.rocket.brirorex.booster.provider.CoreUserTokenProvider
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.network.AssistantWifiNetworkObserveModule
import com.zenlelix.rocket.brirorex.network.CellularNetworkObserveModule
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.network.WifiNetworkObserveModule
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import com.zenlelix.rocket.brirorex.service.BoosterState
import com.zenlelix.rocket.brirorex.service.BoosterStep

abstract class BoosterRequest(val context: VpnService, var id: Long, val boosterType: BoosterType) {
    val aclFiles: MutableList<String> = ArrayList()

    /**
     * Setting a response logs every node it carries; setting null only clears the field.
     */
    var authResponseBean: BoosterAuthResponseBean? = null
        set(value) {
            field = value
            value?.booster_node?.let { boosterNode ->
                boosterNode.forEach {
                    BoosterLogger.d("Node info ${it.modes}:${it.addr}")
                    // The request log receives the node address Base64-encoded, while the debug
                    // logger on the line above gets it in plain text.
                    log("Node info ${it.modes}:${Base64.encodeToString(it.addr.toByteArray(), Base64.DEFAULT)}")
                }
            }
        }
    /**
     * Invoked with the effective assistant Wi-Fi state whenever an observer callback,
     * onTimerCallback or an external change method alters it; the default does nothing.
     */
    var assistantWifiChanged: (available: Boolean, network: Network?) -> Unit = { _, _ -> }
    var boosterNode: BoosterNodeBean? = null
        set(value) {
            field = value
            log("boosterNode:${value?.title}")
        }

    var boosterReport: BoosterReport? = null
    var boosterState: BoosterState = BoosterState.Idle
        /**
         * Only this class's hooks change the state, so listeners learn of transitions only through
         * them.
         */
        private set
    var boosterMode = BoosterMode.SmartDoubleChannel
    var aclMode: AclMode = AclMode.Game
    var designatedNodeId: Int? = null
    /**
     * Set true by onConnected; nothing in this class resets it.
     */
    var isBoosting = false
        private set
    var isCanceled: Boolean = false
        private set
    var isSupportDoubleChannel = true
    /**
     * Starting a reconnect clears any recorded core error first, so onConnecting, onStop,
     * onStopping and onCancel notify listeners again; setting false keeps the error.
     */
    var isReBooster = false
        set(value) {
            if(value){
                boosterCoreError = null
            }
            field = value
        }
    var isUpdateConfig = false
    /**
     * Written by the Wi-Fi observer callback and onWifiNetworkChange, and also gates
     * isAssistantWifiAvailability().
     */
    open var isWifiAvailability = false
    var isMobileAvailability = false
        private set
    var listener: BoosterCoreListener? = null
    var logLevel: Int = BoosterLogLevel.None.level
    var nodeList: List<BoosterNodeBean>? = null
    var proxyMode: ProxyMode = ProxyMode.SuperWhitelist
    /**
     * Incremented once per onConnectingStart while isReBooster is true, so two reconnect starts
     * give 2; not reset here.
     */
    var reConnectTimes = 0
        private set
    /**
     * log() passes this id to BoosterLogManager with every entry; it is 0 until assigned.
     */
    var requestId: Long = 0
    var tclConfigFile: String? = null
    var userId: Long? = null
        set(value) {
            field = value
            log("userId:$value")
        }
    var userToken: String? = null
        set(value) {
            // Only a null token is written to the request log; a non-null value is noted in debug
            // output without its content.
            field = value
            if (field == null) {
                log("user token is null!")
            } else {
                BoosterLogger.d("UserToken is set")
            }
        }

    var userTokenProvider: CoreUserTokenProvider? = null
    var vipNodeWeight: Float? = null
    var vpnConn: ParcelFileDescriptor? = null
    var wifiChanged:(available: Boolean, network: Network?) -> Unit = { _, _ -> }
    var mobileChanged:(available: Boolean, network: Network?) -> Unit = { _, _ -> }
    /**
     * Raw flag; read it through isAssistantWifiAvailability(), which also requires
     * isWifiAvailability.
     */
    private var isAssistantWifiAvailability = false

    var assistantWifiNetwork: Network? = null
        private set
    //手机移动网络Network
    var mobileNetwork: Network? = null
        private set
    var wifiNetwork: Network? = null
        private set

    private var cellularNetworkObserveModule : CellularNetworkObserveModule?=null
    private var wifiNetworkObserveModule : WifiNetworkObserveModule?=null
    private var assistantWifiNetworkObserveModule : AssistantWifiNetworkObserveModule?=null


    private fun startNetworkObserve(){
        // Below API 21 no observers are registered, and the network fields keep their defaults
        // unless the external change methods set them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // Stops the modules from any earlier start before the references are overwritten, since
        // every onConnectingStart calls this again.
        stopNetworkObserve()
        try {
            cellularNetworkObserveModule = CellularNetworkObserveModule(context)
            // Each cellular callback overwrites both mobile fields and then calls mobileChanged.
            cellularNetworkObserveModule?.onNetworkChanged { available, network ->
                BoosterLogger.d("BoosterRequest CellularNetwork Availability $available")
                isMobileAvailability = available
                mobileNetwork = network
                mobileChanged(isMobileAvailability, mobileNetwork)
            }
            cellularNetworkObserveModule?.start()
            wifiNetworkObserveModule = WifiNetworkObserveModule(context)
            wifiNetworkObserveModule?.onNetworkChanged { available, network ->
                BoosterLogger.d("BoosterRequest WifiNetwork Availability $available")
                isWifiAvailability = available
                wifiNetwork = network
                wifiChanged(isWifiAvailability, wifiNetwork)
                // Once the assistant module is registered, its own callback owns the assistant
                // fields, so Wi-Fi changes leave them alone.
                if(assistantWifiNetworkObserveModule?.isRegistered==true){
                    return@onNetworkChanged
                }
                if (isWifiAvailability) {
                    // When Wi-Fi becomes available, the code probes directly for an assistant
                    // network; if none is found, the assistant fields keep their old values.
                    val network = DeviceNetworkManager.getAssistantWifiNetwork(context)
                    if (network != null) {
                        isAssistantWifiAvailability = true
                        assistantWifiNetwork = network
                        // Also stored in DeviceNetworkManager's shared field.
                        DeviceNetworkManager.assistantWifiNetwork = network
                        BoosterLogger.d("BoosterRequest WifiNetwork assistantWifiNetwork Availability=${isAssistantWifiAvailability()}")
                        assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
                    }
                } else {
                    // On Wi-Fi loss the assistant state is cleared and reported, but
                    // DeviceNetworkManager.assistantWifiNetwork is left as it was.
                    isAssistantWifiAvailability = false
                    assistantWifiNetwork = null
                    BoosterLogger.d("BoosterRequest WifiNetwork assistantWifiNetwork Availability=${isAssistantWifiAvailability()}")
                    assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
                }
            }
            wifiNetworkObserveModule?.start()
            assistantWifiNetworkObserveModule = AssistantWifiNetworkObserveModule(context)
            assistantWifiNetworkObserveModule?.onNetworkChanged { available, network ->
                BoosterLogger.d("BoosterRequest AssistantWifi Availability $available")
                // Compares against the effective value, which is false while Wi-Fi is down; an
                // available report then stores the flag and network, but the lambda still receives
                // false.
                if (isAssistantWifiAvailability() != available) {
                    isAssistantWifiAvailability = available
                    assistantWifiNetwork = network
                    assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
                }
            }
            assistantWifiNetworkObserveModule?.start()
        } catch (e: Exception) {
        }
    }

    private fun stopNetworkObserve(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        try {
            // The module references are kept after stopping; startNetworkObserve replaces them.
            cellularNetworkObserveModule?.stop()
            wifiNetworkObserveModule?.stop()
            assistantWifiNetworkObserveModule?.stop()
        } catch (e: Exception) {
        }
    }

    var boosterCoreError: BoosterCoreError? = null
        private set

    fun cancel() {
        // Only sets the flag; the state change and the listener call happen in onCancel.
        isCanceled = true
    }

    /**
     * Unlike onStop, this reports Stopped without checking the current state, so a repeated call
     * notifies onStop again; with a recorded error it moves to Error and notifies only once.
     */
    fun forceStop() {
        val coreError = boosterCoreError
        if (coreError != null) {
            if (boosterState != BoosterState.Error) {
                boosterState = BoosterState.Error
                listener?.onError(this)
            }
        } else {
            boosterState = BoosterState.Stopped
            listener?.onStop(this)
        }
    }

    ///获取热点 dns
    fun getAssistantWifiDns(): List<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            emptyList()
        } else try {
            // Uses the observed assistant network, falling back to a fresh lookup when none has
            // been observed; below API 21 or on any exception it returns an empty list.
            DeviceNetworkManager.getNetworkDns(
                context,
                assistantWifiNetwork ?: DeviceNetworkManager.getAssistantWifiNetwork(context)
            )
        } catch (e: Exception) {
            emptyList()
        }
    }

    //添加 mobile、wifi network dns 配置
    fun getMobileDns(): List<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            emptyList()
        } else {
            try {
                // mobileNetwork stays null until a cellular callback or onCellularNetworkChange
                // sets it.
                DeviceNetworkManager.getNetworkDns(context, mobileNetwork)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun getWifiDns(): List<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            emptyList()
        } else {
            try {
                DeviceNetworkManager.getNetworkDns(context, wifiNetwork)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun isAssistantWifiAvailability(): Boolean {
        // For example, if the raw flag is true but Wi-Fi is lost, this returns false.
        return if (!isWifiAvailability) {
            false
        } else {
            isAssistantWifiAvailability
        }
    }

    /**
     * True when an error is recorded, even one that arrived after Stopped, or when the state is
     * Error.
     */
    fun isError() = boosterCoreError != null || boosterState == BoosterState.Error

    fun log(log: String, e: Throwable? = null) {
        BoosterLogManager.log(requestId, log, e)
    }

    fun onAssistantWifiNetworkChange(available: Boolean, network: Network?) {
        BoosterLogger.d("BoosterRequest onAssistantWifiNetworkChange Availability $available")
        // Ignored while the module is registered, because its callback then owns these fields;
        // otherwise it applies the same change check as that callback.
        if (assistantWifiNetworkObserveModule?.isRegistered==true) {
            return
        }
        if (isAssistantWifiAvailability() != available) {
            isAssistantWifiAvailability = available
            assistantWifiNetwork = network
            assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
        }
    }

    open fun onCancel() {
        log("Booster request onCancel!")
        // Does nothing once an error is recorded, so a failed request is not reported as canceled.
        if (boosterCoreError == null) {
            isCanceled = true
            log("Booster request canceled!")
            boosterState = BoosterState.Stopped
            listener?.onCancel(this)
        }
    }

    fun onCellularNetworkChange(available: Boolean, network: Network?) {
        BoosterLogger.d("BoosterRequest onCellularNetworkChange Availability $available")
        // External cellular reports apply only when the cellular module is not registered.
        if (cellularNetworkObserveModule?.isRegistered==true) {
            return
        }
        isMobileAvailability = available
        mobileNetwork = network
        mobileChanged(isMobileAvailability, mobileNetwork)
    }

    open fun onConnected() {
        // Reports a final TclStart step first, which reaches the listener only when no error is
        // recorded.
        onConnecting(BoosterStep.TclStart)
        if (isUpdateConfig) {
            isUpdateConfig = false
        }
        log("Booster request success!")
        isBoosting = true

        boosterState = BoosterState.Connected

        // isReBooster tells the listener whether this connection came from a reconnect.
        listener?.onConnected(this, isReBooster)
    }

    open fun onConnecting(step: BoosterStep) {
        val coreError = boosterCoreError

        // Steps are dropped once an error is recorded; otherwise they go to onReconnecting or
        // onConnecting depending on isReBooster.
        if(coreError==null){
            if (isReBooster) {
                listener?.onReconnecting(this, step)
            } else {
                listener?.onConnecting(this, step)
            }
        }
    }

    open fun onConnectingStart() {
        log("Booster request start ${boosterType}! isReBooster=${isReBooster};version=${BriroRex.sdkVersion()}")
        // Observation restarts on every attempt, including reconnects.
        startNetworkObserve()
        boosterState = if (isReBooster) {
            reConnectTimes += 1
            BoosterState.Reconnecting
        } else {
            BoosterState.Connecting
        }
    }

    open fun onError(coreError: BoosterCoreError) {

        log("BoosterRequest onError state=${boosterState};${coreError.type.name};message:${coreError.log};wifi=${isWifiAvailability};cell=${isMobileAvailability};",coreError.exception)
        // The error is stored even when the state is already Stopped or Error, and in that case
        // the listener is not called; an error after onStop therefore leaves the state Stopped but
        // makes isError() true.
        boosterCoreError = coreError
        if(boosterState!=BoosterState.Stopped && boosterState!=BoosterState.Error) {
            boosterState = BoosterState.Error
            listener?.onError(this)
        }
    }

    open fun onStop() {
        log("Booster request stop!")

        val coreError = boosterCoreError
        // Notifies at most once: it is skipped when the state is already Stopped or Error, or when
        // an error is recorded.
        if (coreError == null && boosterState != BoosterState.Stopped && boosterState != BoosterState.Error) {

            boosterState = BoosterState.Stopped
            listener?.onStop(this)
        }
    }

    open fun onStopping() {
        log("Booster request stopping!")
        // Observers are stopped even with a recorded error; only the state change and the listener
        // call are skipped.
        stopNetworkObserve()
        val coreError = boosterCoreError

        if(coreError==null) {
            boosterState = BoosterState.Stopping
            listener?.onStopping(this)
        }
    }

    fun onTimerCallback(){
        // Polls for an assistant network only in DoubleWifiChannel mode, only while the assistant
        // module is not registered, and only to set availability; clearing is left to Wi-Fi-loss
        // handling.
        if(boosterMode == BoosterMode.DoubleWifiChannel  ) {
            if (assistantWifiNetworkObserveModule?.isRegistered == true) {
                return
            }
            if(!isAssistantWifiAvailability()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val network = DeviceNetworkManager.getAssistantWifiNetwork(context)
                    if (network != null) {
                        // The logged value is read before the flag is set.
                        BoosterLogger.d("BoosterRequest onTimerCallback AssistantWifi isAssistantWifiAvailability ${isAssistantWifiAvailability()}")
                        isAssistantWifiAvailability = true
                        assistantWifiNetwork = network
                        DeviceNetworkManager.assistantWifiNetwork = network
                        assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
                    }
                }
            }
        }
    }

    open fun onTips(tips: BoosterTips, message: String?) {
        // Plain pass-through with no state check, so tips reach the listener even after an error.
        listener?.onTips(tips, message)
    }

    fun onWifiNetworkChange(available: Boolean, network: Network?) {
        BoosterLogger.d("BoosterRequest onWifiNetworkChange Availability $available")
        // External Wi-Fi reports apply only when the Wi-Fi module is not registered.
        if (wifiNetworkObserveModule?.isRegistered==true) {
            return
        }
        isWifiAvailability = available
        wifiNetwork = network
        wifiChanged(isWifiAvailability,wifiNetwork)
        if(assistantWifiNetworkObserveModule?.isRegistered == true){
            return
        } else{
            // Losing Wi-Fi clears the assistant state; regaining it does not probe for an
            // assistant network here, unlike the observer callback, and leaves that to
            // onTimerCallback or onAssistantWifiNetworkChange.
            if (!available) {
                isAssistantWifiAvailability = false
                assistantWifiNetwork = null
                assistantWifiChanged(isAssistantWifiAvailability(), assistantWifiNetwork)
            }
        }
    }
}
