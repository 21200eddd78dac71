/*
 * Action that, when invoked, opens the login page for the held activity.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.action.UserRouter

internal class ShowDialogAction(
    private val activity: Activity
) : Function0<Unit> {
    
    override fun invoke() {
        UserRouter.openLoginPage(activity)
    }
}
