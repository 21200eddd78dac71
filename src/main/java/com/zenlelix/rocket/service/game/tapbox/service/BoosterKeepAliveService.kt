package com.zenlelix.rocket.service.game.tapbox.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Bound by BoosterServiceConnection; hands out the TapBoxService binder through which the host
 * names the packages whose sandbox processes keep the engine alive.
 */
class BoosterKeepAliveService : Service() {

    private val binder = TapboxServiceStub()

    override fun onBind(intent: Intent?): IBinder = binder
}
