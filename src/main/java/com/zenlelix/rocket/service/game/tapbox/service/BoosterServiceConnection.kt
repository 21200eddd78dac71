/*
 * Binds to BoosterKeepAliveService, holds its TapBoxService interface while connected, and
 * forwards package names to it. A successful bind also starts TapBoxTranslateBinder.
 */
package com.zenlelix.rocket.service.game.tapbox.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.zenlelix.rocket.service.game.tapbox.TapBoxService
import com.zenlelix.rocket.service.game.tapbox.helper.text.TapBoxTranslateBinder

class BoosterServiceConnection : ServiceConnection {
    private var keepAliveService: TapBoxService? = null
    private var bound = false

    fun bind(context: Context) {
        // bound turns true once bindService returns without throwing, even if the bind later
        // fails.
        if (bound) return
        try {
            context.bindService(Intent(context, BoosterKeepAliveService::class.java), this, Context.BIND_AUTO_CREATE)
            bound = true
        } catch (ex: Exception) {
            bound = false
            ex.printStackTrace()
        }
        // Runs even when bindService threw.
        TapBoxTranslateBinder.bind()
    }

    fun notifyPackage(pkg: String) {
        // Dropped silently before the connection or after it is lost.
        keepAliveService?.setTapBoxPackage(pkg)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        keepAliveService = TapBoxService.TapBoxServiceStub.asInterface(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        keepAliveService = null
    }
}
