package com.zenlelix.rocket.service.game.tapbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UninstallContinuation(private val server: TapBoxServerImpl, private val pkg: String) {

    suspend fun run() {
        // Uninstall runs on the IO dispatcher, and notifyInstallComplete is called only when it
        // returned true.
        val result = withContext(Dispatchers.IO) {
            UninstallCoroutine(pkg).run()
        }
        if (result) {
            server.notifyInstallComplete(pkg)
        }
    }
}
