package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.action.UserRouter

class OpenBoosterAction(private val activity: Activity) : () -> Unit {
    /**
     * Opens login through UserRouter, whatever the class name suggests.
     */
    override fun invoke() {
        UserRouter.openLoginPage(activity)
    }
}
