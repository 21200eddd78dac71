/*
 * Declares what a boost screen must expose: progress, tips, connection check results, game info,
 * ping updates, booster errors, network state, and page control such as visibility, cancelability,
 * exit action and finishing. A BoostListener is handed in through setListener.
 */
package com.zenlelix.rocket.moudle.boost.accelerate

import android.text.SpannableString
import com.zenlelix.rocket.commonlibrary.config.ConnectionState
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError

interface AccelerateViewModel {

    fun setProgress(progress: Int)

    fun showTipText()

    /**
     * shouldExit defaults to false, so callers may leave it out.
     */
    fun handleBackPressed(shouldExit: Boolean = false)

    fun showSpannableTip(spannable: SpannableString)

    fun showCheckResult(delay: ConnectionState)

    fun showResultWithFlag(delay: ConnectionState, hasError: Boolean)

    fun showGameInfo(game: GameBean, address: String)

    fun setRefreshing(isRefreshing: Boolean)

    fun setEnabled(enable: Boolean)

    fun setListener(listener: BoostListener)

    fun updatePingInfo(ping: PingInfo, realPing: PingInfo)

    fun showBoosterError(error: BoosterError)

    fun setOnExitAction(action: () -> Unit)

    fun setCancelable(isCancelable: Boolean)

    fun updateNetworkState(wifiOpen: Boolean, mobileNet: Boolean, hasSimCard: Boolean)

    fun showContent()

    fun setVisible(isVisible: Boolean)

    fun finishPage()
}
