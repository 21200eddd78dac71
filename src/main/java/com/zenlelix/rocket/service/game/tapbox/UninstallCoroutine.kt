/*
 * Uninstalls a package through TapSandbox and returns false for any Throwable thrown along the
 * way.
 */
package com.zenlelix.rocket.service.game.tapbox

import com.tds.sandbox.TapSandbox

internal class UninstallCoroutine(private val pkg: String) {

    fun run(): Boolean {
        return try {
            TapSandbox.get().uninstall(pkg)
        } catch (cause: Throwable) {
            false
        }
    }
}
