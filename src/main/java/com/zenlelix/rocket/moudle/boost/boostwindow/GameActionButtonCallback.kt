/*
 * When invoked, hands GameActionPresenter.run a block that forwards the value it receives to a new
 * GameBeanHandler for this game id.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionPresenter

internal class GameActionButtonCallback(private val activity: BoostWindowActivity,
                               private val gameId: Long) : () -> Unit {
    override fun invoke() {
        GameActionPresenter.run { GameBeanHandler(activity, gameId).invoke(it) }
    }
}
