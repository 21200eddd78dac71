/*
 * Clears the dismissed flag so that onAdRefresh logs the ad view, then lets the callback finish
 * the splash.
 */
package com.zenlelix.rocket.extra.startup.ui

internal class SplashAdFailAction(
    private val activity: SplashActivity,
    private val callback: SplashAdCallback
) : () -> Unit {
    override fun invoke() {
        setSplashDismissed(activity, false)
        callback.onAdRefresh()
    }
}
