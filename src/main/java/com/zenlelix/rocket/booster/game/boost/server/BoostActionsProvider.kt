/*
 * Builds an AppStatusListener from two callbacks that switch GameBoostListener's ping checking.
 */
package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.global.AppStatusListener

internal object BoostActionsProvider : Function0<AppStatusListener> {
    override fun invoke(): AppStatusListener {
        // The first callback turns ping checks off; the second turns them back on and resets the
        // fail count to 0.
        return AppStatusListener({ GameBoostListener.setPingCheckEnabled(false) }, { GameBoostListener.setPingCheckEnabled(true); GameBoostListener.setFailCount(0) })
    }
}
