/*
 * Keeps a server, package name and error code so that run() passes that failure to
 * notifyInstallFailed.
 */
package com.zenlelix.rocket.service.game.tapbox

internal class SplitFailureContinuation(
    private val server: TapBoxServerImpl, private val pkg: String, private val errorCode: Int
) {

    fun run() {
        server.notifyInstallFailed(pkg, errorCode)
    }
}
