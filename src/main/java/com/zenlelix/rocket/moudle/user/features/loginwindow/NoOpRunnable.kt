/*
 * Singleton Runnable whose run returns at once without doing anything.
 */
package com.zenlelix.rocket.moudle.user.features.loginwindow

internal object NoOpRunnable : Runnable {

    override fun run() {
    }

}
