/*
 * Relays booster-service callbacks to the listeners registered on BriroRex, always on the main
 * thread. An IBoosterCallback stub receives state changes, time updates, network changes and a
 * retry-limit signal, and each is posted through GlobalScope to Dispatchers.Main. State changes
 * update the shared isBoosting, boostingGameId and boostingPackageName fields and control
 * maxTimer: Connecting starts it, and Connected, Stopped and Error cancel it. binderDiedRestart
 * reconnects after a one-second delay.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BoosterConnection {

    /**
     * Each override hops to Dispatchers.Main, so listener calls and field writes all happen on the
     * main thread, not on the thread that delivered the callback.
     */
    private val serviceCallback = object : IBoosterCallback.Stub() {
        override fun onBoosterStateChanged(gameId: Long, packageName: String, state: Int, msg: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                // The Int state is matched against BoosterState ordinals, so reordering that enum
                // changes which branch runs. Idle, Stopping, Reconnecting and unknown values do
                // nothing.
                when (state) {
                    BoosterState.Idle.ordinal -> {
                    }
                    BoosterState.Preparing.ordinal -> {
                        BriroRex.boosterListener?.forEach { it.get()?.onBoostPrepared(gameId, packageName) }
                    }
                    BoosterState.Stopping.ordinal -> {
                    }
                    BoosterState.Stopped.ordinal -> {
                        maxTimer?.cancel()
                        isBoosting = false
                        BriroRex.boosterListener?.forEach { it.get()?.onBoostStop(gameId, packageName, boosterReport) }
                        // Stop listeners are run and then cleared, so each one fires at most once
                        // per stop.
                        BriroRex.boosterStopListener?.forEach { it.onStop() }
                        BriroRex.boosterStopListener?.clear()
                        // A game id of 0 and an empty package name mark that no game is boosting.
                        boostingGameId = 0
                        boostingPackageName = ""
                    }
                    BoosterState.Connecting.ordinal -> {
                        notifyStepUpdate(gameId, packageName, msg)
                        // The timer started here keeps running until a later Connected, Error or
                        // Stopped cancels it.
                        startTimer()
                    }
                    BoosterState.Reconnecting.ordinal -> {
                    }
                    BoosterState.Connected.ordinal -> {
                        maxTimer?.cancel()
                        // The game id comes from the connection's own gameId field, not from the
                        // callback argument.
                        boostingGameId = this@BoosterConnection.gameId
                        boostingPackageName = gamePackageName
                        // If a boost is already running, this Connected follows a reconnect.
                        // Listeners then get onBoostReloadStart instead of a step update and
                        // onBoostStart.
                        if (isBoosting) {
                            BriroRex.boosterListener?.forEach { it.get()?.onBoostReloadStart(boostingGameId, packageName) }
                        } else {
                            isBoosting = true
                            notifyStepUpdate(gameId, packageName, msg)
                            BriroRex.boosterListener?.forEach { it.get()?.onBoostStart(boostingGameId, packageName) }
                        }
                    }
                    // Error resets the same state as Stopped but reports through
                    // dealWithBoosterError and leaves the stop listeners untouched.
                    BoosterState.Error.ordinal -> {
                        maxTimer?.cancel()
                        isBoosting = false
                        dealWithBoosterError(gameId, packageName, msg)
                        boostingGameId = 0
                        boostingPackageName = ""
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onBoosterTimeUpdate(gameId: Long, packageName: String, time: Long, pingInfo: PingInfo) {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach { it.get()?.onBoostTimeUpdate(gameId, packageName, time, pingInfo) }
            }
        }

        override fun onNetworkChanged(isWifiAvailable: Boolean, isCellarAvailable: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.boosterListener?.forEach { it.get()?.onNetworkChange(isWifiAvailable, isCellarAvailable) }
            }
        }

        override fun onBoosterRetryMoreTimes() {
            GlobalScope.launch(Dispatchers.Main) {
                // Nothing happens if config or application is null. isDied is set before
                // disconnect runs.
                BriroRex.config?.application?.let {
                    isDied = true
                    disconnect(it)
                }
            }
        }
    }

    /**
     * Suspends the caller for one second, then launches connect on Main in the given scope.
     */
    private suspend fun binderDiedRestart(scope: CoroutineScope) {
        delay(1000)
        scope.launch(Dispatchers.Main) {
            BriroRex.config?.application?.let { connect(it.applicationContext) }
        }
    }
}
