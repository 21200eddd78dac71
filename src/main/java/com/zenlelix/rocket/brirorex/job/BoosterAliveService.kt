/*
 * Runs a started, unbound service that repeatedly asks the shared booster connection to check its
 * process, on the main thread, from creation until destruction. The companion flag isRunning is
 * the shared state. onCreate sets it before it launches the loop. onDestroy clears it and cancels
 * the MainScope so that the loop ends.
 */
package com.zenlelix.rocket.brirorex.job

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi

import com.zenlelix.rocket.brirorex.BriroRex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class BoosterAliveService : Service(), CoroutineScope by MainScope() {

    companion object {
        private const val PERIOD_CHECK = 3 * 1000L

        var isRunning = false
            private set
    }

    private fun checkBoosterProcess() {
        launch(Dispatchers.Main) {
            // Either condition can end the loop: the flag once onDestroy clears it, or isActive
            // once cancel() ends the scope.
            while ((isRunning && isActive)) {
                // The delay comes first, so the first check runs three seconds after onCreate, not
                // at once.
                delay(PERIOD_CHECK)
                BriroRex.connection.checkBoosterProcess()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        checkBoosterProcess()
    }

    override fun onDestroy() {
        isRunning = false
        cancel()
        super.onDestroy()
    }
}
