/*
 * Shows the login screen with the configured login URL, but only when AppDeviceHelper does not
 * report the Io region.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig

internal class ShowLoginIfNeededAction(
    private val activity: Activity
) : Function0<Unit> {
    
    override fun invoke() {
        // In the Io region the action does nothing.
        if (!AppDeviceHelper.isIoRegion()) {
            UserRouter.showLogin(activity, UrlConfig.loginUrl())
        }
    }
}
