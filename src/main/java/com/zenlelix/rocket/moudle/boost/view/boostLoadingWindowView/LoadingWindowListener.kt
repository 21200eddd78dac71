/*
 * Receives the loading panel's outcome: progress completed, or boost error.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

interface LoadingWindowListener {

    fun onLoadingFinished()

    fun onLoadingFailed()
}
