/*
 * Takes a GameBean but does not read it. Only the stored game id goes to the activity's login
 * check, along with start-boosting and reset-state actions.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

internal class GameBeanHandler(private val activity: BoostWindowActivity,
                               private val gameId: Long) : (GameBean) -> Unit {
    override fun invoke(bean: GameBean) {
        activity.callCheckLoginThen(
                StartGameAction(activity, gameId),
                ResetStateAction(activity))
    }
}
