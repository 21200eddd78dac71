package com.zenlelix.rocket.brirorex.booster.module

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenlelix.rocket.brirorex.repository.BoosterRepository

/**
 * Watches package installs and removals while the booster service runs: an install calls
 * installCallBack, the removal of the boosted game's package calls interruptCallBack.
 */
class BoosterPackageManager(private val service: Service) : BroadcastReceiver() {

    var installCallBack: (() -> Unit)? = null

    var interruptCallBack: (() -> Unit)? = null

    init {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a "package:" data URI; without the scheme none arrives.
            addDataScheme("package")
        }
        service.registerReceiver(this, intentFilter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED -> installCallBack?.invoke()
            Intent.ACTION_PACKAGE_REMOVED -> {
                val packageName = intent.data?.schemeSpecificPart
                val boosting = BoosterRepository.getBoosterRequest()?.params?.packageName
                if (packageName != null && packageName == boosting &&
                    !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                ) {
                    interruptCallBack?.invoke()
                }
            }
        }
    }

    fun unRegisterReceiver() {
        try {
            // Throws if already unregistered, so a second call only logs.
            service.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
