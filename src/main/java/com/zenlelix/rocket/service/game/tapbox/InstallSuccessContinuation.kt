/*
 * Keeps a server and package name so that run() reports that package's install success to the
 * server.
 */
package com.zenlelix.rocket.service.game.tapbox

internal class InstallSuccessContinuation(private val server: TapBoxServerImpl, private val pkg: String) {

    fun run() {
        server.notifyInstallSucceeded(pkg)
    }
}
