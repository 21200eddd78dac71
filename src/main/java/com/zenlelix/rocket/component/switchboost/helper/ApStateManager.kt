/*
 * Singleton receiver that registers itself for hotspot state broadcasts the first time the object
 * is accessed, turns each broadcast's integer extra into a WifiApState, and publishes it through a
 * LiveData. Callers subscribe with observeState and receive each change.
 */
package com.zenlelix.rocket.component.switchboost.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag

object ApStateManager : BroadcastReceiver() {

    private val stateLiveData = MutableLiveData<WifiApState>()

    init {
        BaseApplication.instance.registerReceiver(this, IntentFilter().also {
            it.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        })
    }

    fun observeState(observer: Observer<WifiApState>) {
        stateLiveData.observeForever(observer)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val intent = intent ?: return
        when (intent.action) {
            "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                val stateValue = intent.getIntExtra("wifi_state", 0)
                // A missing extra (default 0) or any unlisted code matches no entry and is treated
                // as DISABLED.
                val state = WifiApState.values().firstOrNull { it.value == stateValue } ?: WifiApState.WIFI_AP_STATE_DISABLED
                logWarningWithBriroRexTag("${Thread.currentThread().name} 热点开关状态：state= ${state.tipsMessage}")
                // Repeated broadcasts of the same state are dropped, so observers only see
                // transitions.
                if (stateLiveData.value != state) {
                    stateLiveData.value = state
                }
            }
        }
    }
}
