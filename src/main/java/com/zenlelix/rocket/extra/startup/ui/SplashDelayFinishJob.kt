/*
 * Waits 500 milliseconds, then calls proceedToMain on the SplashActivity receiver.
 */
package com.zenlelix.rocket.extra.startup.ui

import kotlinx.coroutines.delay

private suspend inline fun SplashActivity.SplashDelayFinishJob() {
  delay(500L)
  proceedToMain()
}
