/*
 * Callable action that opens the boost window for one app over whichever activity is currently on
 * top.
 */
package com.zenlelix.rocket.moudle.mygame.item

import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.action.BoostActions

class AppLaunchAction(private val info: AppInfo) : () -> Unit {

    override fun invoke() {
        launchBoost()
    }

    private fun launchBoost() {
        // If no activity is on top, the call does nothing.
        ActivityUtils.getTopActivity()?.let {
            BoostActions.openBoostWindow(it, info, true)
        }
    }
}
