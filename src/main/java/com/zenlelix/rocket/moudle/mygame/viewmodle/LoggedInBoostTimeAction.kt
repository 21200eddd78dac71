/*
 * Fetches boost time only when a user session exists and its token is valid; otherwise invoking it
 * does nothing.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.action.UserRouter

internal class LoggedInBoostTimeAction(private val model: MyGameViewModel) : () -> Unit {

    override fun invoke() {
        if (UserRouter.userSession()?.isTokenValid() == true) {
            model.fetchBoostTime()
        }
    }
}
