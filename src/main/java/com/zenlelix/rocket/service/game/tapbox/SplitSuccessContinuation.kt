package com.zenlelix.rocket.service.game.tapbox

/**
 * Same as InstallSuccessContinuation: hands the package to notifyInstallSucceeded.
 */
internal class SplitSuccessContinuation(private val server: TapBoxServerImpl, private val pkg: String) {

    fun run() {
        server.notifyInstallSucceeded(pkg)
    }
}
