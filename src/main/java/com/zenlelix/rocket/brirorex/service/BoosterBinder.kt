/*
 * Exposes the booster service to client processes as a Binder stub, mostly forwarding each
 * incoming call to BoosterService, BoosterRepository or BriroRex.config. Results that are objects
 * are turned into JSON with GsonUtils, and an empty string is returned when there is nothing to
 * send or serialization fails. Events flow back through invokeCallBacks, which broadcasts to every
 * client added with registerCallback. Async queries answer through a LoadDataCallback passed by
 * the caller. A booster() call turns ping on and broadcasts Preparing before the service starts
 * work.
 */
package com.zenlelix.rocket.brirorex.service

import android.os.Build
import android.os.DeadObjectException
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteCallbackList
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Coroutines started here run in the parent scope's context and are cancelled with it, because the
 * scope is delegated rather than owned.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class BoosterBinder(
    private val service: BoosterService,
    parent: CoroutineScope
) : IBoosterService.Stub(), CoroutineScope by parent {

    companion object {
        const val TAG = "BoosterBinder"
    }

    /**
     * Holds remote client callbacks; RemoteCallbackList drops an entry on its own when the
     * client's process dies.
     */
    private val callbacks = RemoteCallbackList<IBoosterCallback>()
    /**
     * Serializes broadcasts, since RemoteCallbackList rejects a beginBroadcast while another
     * broadcast on the same list is still open.
     */
    private val mutex = Mutex()

    /**
     * Returns at once; work runs later in a launched coroutine, once for each callback registered
     * when the broadcast begins, or not at all if none are registered.
     */
    private fun invokeCallBacks(work: (IBoosterCallback) -> Unit) {
        launch {
            mutex.withLock {
                try {
                    val n = callbacks.beginBroadcast()
                    for (i in 0 until n) {
                        // Caught per item so one dead or failing client does not stop delivery to
                        // the rest.
                        try {
                            work(callbacks.getBroadcastItem(i))
                        } catch (e: DeadObjectException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Must pair with beginBroadcast before the next broadcast on this list can
                    // begin.
                    callbacks.finishBroadcast()
                } catch (e: Exception) {
                    // The error is logged only when the service has a current request id;
                    // otherwise it is dropped.
                    val requestId = service.boosterRequestId()
                    if (requestId != null) {
                        BoosterLogManager.log(requestId, "${TAG} invokeCallBacks error!", e)
                    }
                }

            }

        }
    }

    fun onBoosterStateChange(boosterStateInfoBean: BoosterStateInfoBean) {
        invokeCallBacks {
            try {
                // Serialization happens inside the lambda, so the bean is turned into JSON once
                // per registered client.
                it.onBoosterStateChanged(GsonUtils.toJson(boosterStateInfoBean))
            } catch (e: Exception) {
            }
        }
    }

    fun onBoosterTimeUpdate(boostingGameId: Long, packageName: String, boostingTime: Long){
        invokeCallBacks {
            try {
                // Ping info is read afresh for each client, so clients served at different moments
                // can get different values.
                val time = BoosterTimeUpdateBean(boostingGameId, packageName, boostingTime, getPingInfo())
                it.onBoosterTimeUpdate(GsonUtils.toJson(time))
            }catch (e: Exception){

            }
        }
    }

    fun onBoosterTips(bean: BoosterTipsInfoBean){
        invokeCallBacks {
            try {
                it.onBoosterTips(GsonUtils.toJson(bean))
            } catch (e: Exception) {
            }
        }
    }

    fun onBoosterRetryMoreTimes(){
        invokeCallBacks { it.onBoosterRetryMoreTimes() }
    }

    fun onNetworkChange(isCellularAvailability: Boolean, isWifiAvailability: Boolean) {
        invokeCallBacks { it.onNetworkChange(isCellularAvailability, isWifiAvailability) }
    }

    fun onTokenProvider(forceFlush: Boolean, callback: UserTokenCallback) {
        // The same UserTokenCallback goes to every client, so it may be answered more than once,
        // or never if no client is registered.
        invokeCallBacks { it.onTokenProvider(forceFlush, callback) }
    }

    /**
     * callBack runs once per client that answers, with null on failure; with no registered clients
     * it is never called.
     */
    fun getNotificationExtras(callBack: (String?) -> Unit) {
        invokeCallBacks {
            it.getNotificationExtras(object : LoadDataCallback.Stub() {
                override fun onDataCallback(data: String?) {
                    callBack(data)
                }

                override fun onFailed() {
                    callBack(null)
                }
            })
        }
    }

    override fun booster(request: String?) {
        BoosterLogger.d("BoosterBinder booster request:$request")
        // A null request is ignored. Parse or start failures are logged; after a start failure
        // ping is turned off and Error is sent.
        if (request != null) {
            var beanRequest: MainBoosterRequest? = null
            try {
                beanRequest = GsonUtils.fromJson(request, MainBoosterRequest::class.java)
                BoosterLogManager.log(beanRequest.requestId, "${TAG} booster request:$request")
                // Ping is enabled before Preparing is broadcast and before the service is asked to
                // start.
                setPingAlive(true)
                onBoosterStateChange(
                    BoosterStateInfoBean(
                        beanRequest.params.id,
                        beanRequest.params.packageName ?: "",
                        BoosterState.Preparing
                    )
                )
                service.booster(beanRequest)
            } catch (e: Exception) {
                BoosterLogger.d("${TAG} booster error:$e")
                // beanRequest is still null when fromJson threw, which is how a parse failure is
                // told apart from a start failure.
                beanRequest?.let { bean ->
                    setPingAlive(false)
                    onBoosterStateChange(
                        BoosterStateInfoBean(
                            bean.params.id,
                            bean.params.packageName ?: "",
                            BoosterState.Error
                        )
                    )
                }
            }
        }
    }

    override fun boosterTimeOut() {
        val requestId = service.boosterRequestId()
        if (requestId != null) {
            BoosterLogManager.log(requestId, "${TAG} boosterTimeOut Booster timeout!")
        }
        service.boosterTimeOut()
    }

    override fun restart() {
        // The request id comes from the repository here, not from the service as in the other log
        // calls.
        val requestId = BoosterRepository.getBoosterRequest()?.requestId
        if (requestId != null) {
            BoosterLogManager.log(requestId, "${TAG} restart!")
        }
        service.restart()
    }

    override fun setLocal(language: String?, country: String?, variant: String?){
        // All three parts are required; if any is null, or no application is configured, the
        // locale is left unchanged.
        if (language != null && country != null && variant != null) {
            BriroRex.config?.application?.let { app ->
                app.resources.configuration.setLocale(Locale(language, country, variant))
                app.resources.updateConfiguration(
                    app.resources.configuration,
                    app.resources.displayMetrics,
                )
            }
        }
    }


    override fun setApiLanguage(language: String?) {
        if (language != null) {
            // A null language is ignored and the current API language stays.
            BriroRex.config?.apiLanguage = language
        }
    }

    override fun unregisterCallback(callback: IBoosterCallback) {
        callbacks.unregister(callback)
    }

    override fun stopBooster(reason: String) {
        val requestId = service.boosterRequestId()
        if (requestId != null) {
            BoosterLogManager.log(requestId, "${TAG} stopBooster $reason stop booster!")
        }
        service.stopBooster()
    }

    override fun getBoosterNode(): String {
        return try {
            // An empty string stands for both no node and a serialization error.
            service.getBoosterNode()?.let { GsonUtils.toJson(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getGCNetworkConfig(): String {
        // Only serialization is guarded; an exception from the service call itself reaches the
        // caller.
        val gcNetworkConfig = service.getGCNetworkConfig()
        val config: String
        try {
            config = GsonUtils.toJson(gcNetworkConfig)
        } catch (e: Exception) {
            return ""
        }
        return config
    }

    override fun getAllGamesNodeCache(callback: LoadDataCallback?) {
        // A null result or any failure while serializing or delivering leads to onFailed; an
        // exception from onFailed itself is swallowed.
        service.getAllGameBoosterNodeCache {
            try {
                if (it != null) {
                    callback?.onDataCallback(GsonUtils.toJson(it))
                } else {
                    callback?.onFailed()
                }
            } catch (e: Exception) {
                try {
                    callback?.onFailed()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun getGameBoosterNodeList(gameId: Long, pingTime: Float, callback: LoadDataCallback?) {
        // Same reply pattern as getAllGamesNodeCache, for one game's node list.
        service.getNodeListWithPing(gameId, pingTime) {
            try {
                if (it != null) {
                    callback?.onDataCallback(GsonUtils.toJson(it))
                } else {
                    callback?.onFailed()
                }
            } catch (e: Exception) {
                try {
                    callback?.onFailed()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun getBoosterState(): Int {
        // Sent as the enum ordinal, so the client must decode it with the same BoosterState order.
        return service.getBoosterState().ordinal
    }

    override fun getBoosterUserId(): Long {
        return service.getBoosterUserId()
    }

    override fun getBoosterModeCache(): Int {
        return BoosterRepository.getCacheBoosterMode()
    }

    override fun changeBoosterMode(boosterMode: Int) {
        // A request for BaseStationVIP is ignored here and never reaches the service.
        if (boosterMode == BoosterMode.BaseStationVIP.ordinal) {
            return
        }
        launch {
            // If the service reports no mode, currentMode is null, which never equals an Int, so
            // the change is always forwarded.
            val currentMode = service.getBoosterMode()?.ordinal
            if (currentMode != boosterMode) {
                val requestId = service.boosterRequestId()
                if (requestId != null) {
                    // The old mode is logged as its ordinal and the new one through
                    // BoosterMode.form.
                    BoosterLogManager.log(requestId, "${TAG} BoosterMode setBoosterMode from $currentMode to ${BoosterMode.form(boosterMode)}.")
                }
                service.onBoosterModeChange(boosterMode)
            }
        }

    }

    override fun clearCache() {
        BoosterRepository.clearCacheData()
    }

    override fun setLogLevel(level: Int) {
        // The raw int is kept on the service for getLogLevel, while the config gets the level
        // mapped by BoosterLogLevel.from.
        service.logLevel = level
        BriroRex.config?.logLevel = BoosterLogLevel.from(level)
    }

    override fun getLogLevel(): Int {
        return service.logLevel
    }

    override fun setProxyMode(mode: Int) {
        service.setProxyMode(mode)
    }

    override fun setACLMode(mode: Int) {
        service.setAclMode(mode)
    }

    override fun getBoosterRequest(): String {
        // Empty string when the service has no current main request.
        return service.getBoosterMainRequest()?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }

    fun getPingInfo(): PingInfo? {
        return service.getPingInfo()
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // The system revokes the VPN through the last call transaction code
        if (code == IBinder.LAST_CALL_TRANSACTION) {
            // Handled without reading data or writing a reply; true marks the transaction as
            // consumed.
            service.onRevoke()
            return true
        }
        // Every other code goes to the generated stub dispatch for the AIDL methods.
        return super.onTransact(code, data, reply, flags)
    }

    override fun registerCallback(callback: IBoosterCallback) {
        // Once registered, a client receives every later broadcast until it unregisters or its
        // process dies.
        callbacks.register(callback)
    }

    override fun login(userId: Long, idToken: String?) {
        BoosterRepository.userLogin(userId, idToken)
    }

    override fun isWifiAvailability(): Boolean {
        return service.isWifiAvailability()
    }

    override fun isCellularAvailability(): Boolean {
        return service.isCellularAvailability()
    }

    override fun setPingAlive(open: Boolean) {
        service.setOpenPing(open)
    }

    override fun setAutoStopAfterScreenOff(time: Long) {
        BriroRex.config?.autoStopAfterScreenOff = time
    }

    override fun refreshIdToken() {
        service.refreshIdToken()
    }

    override fun logout() {
        // Service-side logout runs before the repository clears its stored login.
        service.logout()
        BoosterRepository.logout()
    }

}
