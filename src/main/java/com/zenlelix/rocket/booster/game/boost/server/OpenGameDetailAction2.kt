/*
 * Looks up the stored game id through GlobalBoostListener.dataServer and opens that game's boost
 * window on the activity; a null lookup shows nothing.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.componentcall.BoostCalls
import com.zenlelix.rocket.commonlibrary.extension.getGameBean

class OpenGameDetailAction2(private val gameId: Long, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val gameBean = GlobalBoostListener.dataServer.getGameBean(gameId)
        if (gameBean != null) BoostCalls.openBoostWindowByPkg(
            activity,
            gameBean
        )
    }
}
