/*
 * Keeps a foreground notification and a keep-alive service in step with the sandboxed packages
 * that were added. register stores the context and listens for process start and death broadcasts;
 * addPackage supplies the names those broadcasts are matched against; and the sandbox settings
 * call bindForeground to decide whether to attach the notification.
 */
package com.zenlelix.rocket.service.game.tapbox.helper

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.taptap.sandbox.client.stub.KeepAliveService
import com.zenlelix.rocket.service.game.tapbox.service.BoosterHiddenForeNotification

@SuppressLint("StaticFieldLeak")
internal object NotificationInServerProcessHelper {

    /**
     * Duplicates are allowed, and each PROCESS_DIE removes only one occurrence, so a package added
     * twice is still tracked after one death.
     */
    private val packageNames = ArrayList<String>()
    /**
     * Set only after bindNotification returns without throwing, so a failed bind is tried again on
     * the next call; cleared when a tracked process dies.
     */
    private var serviceStarted = false
    private var appContext: Context? = null

    private val pkgBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            val packageName = intent.getStringExtra("Virtual.android.intent.action.PACKAGE_NAME")
            // Broadcasts for packages never passed to addPackage are ignored.
            if (!packageName.isNullOrEmpty() && packageNames.contains(packageName)) {
                when (intent.action) {
                    "Virtual.android.intent.action.PROCESS_STARTED" -> {
                        runCatching {
                            // appContext is null until register runs, and then nothing is started.
                            appContext?.startService(Intent(appContext, KeepAliveService::class.java))
                        }
                    }
                    "Virtual.android.intent.action.PROCESS_DIE" -> {
                        packageNames.remove(packageName)
                        runCatching {
                            appContext?.stopService(Intent(appContext, KeepAliveService::class.java))
                            // Stays true if stopService throws, since the reset comes after it.
                            serviceStarted = false
                        }
                    }
                }
            }
        }

    }

    /**
     * Always returns true and only decides whether a notification is bound. With no tracked
     * packages the service stops itself, for example after the last PROCESS_DIE has emptied the
     * list.
     */
    fun bindForeground(service: Service?): Boolean {
        if (service == null) {
            return true
        }
        if (serviceStarted) {
            return true
        }
        if (packageNames.size == 0) {
            service.stopSelf()
            return true
        }

        runCatching {
            BoosterHiddenForeNotification.bindNotification(service)
            serviceStarted = true
        }

        return true
    }

    fun register(context: Context) {
        appContext = context
        val intentFilter = IntentFilter()
        intentFilter.addAction("Virtual.android.intent.action.PROCESS_STARTED")
        intentFilter.addAction("Virtual.android.intent.action.PROCESS_DIE")
        context.registerReceiver(pkgBroadcastReceiver, intentFilter)
    }

    fun addPackage(packageName: String) {
        packageNames.add(packageName)
    }

}
