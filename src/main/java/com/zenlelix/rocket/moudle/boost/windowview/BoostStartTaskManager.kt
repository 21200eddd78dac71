/*
 * Opens the boost page on the top activity, but only while a boost is running and a game bean is
 * given. The work is launched in the background, so taskStart returns before the page opens.
 */
package com.zenlelix.rocket.moudle.boost.windowview

import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BoostStartTaskManager {
    /*
    * 加速中时，稍作延迟后在最顶层的页面上发起加速动作
    * @param bean 加速的游戏bean
    * @param isReBoost 是否为重新加速
    * */
    fun taskStart(bean: GameBean?, isReBoost: Boolean) {
        if (!BoostServer.INSTANCE.isBoosting()) return
        bean ?: return
        GlobalScope.launch {
            delay(50L)
            // Finding the top activity and opening a page both touch the UI, so they run on the
            // main thread. If no activity is found, nothing happens.
            launch(Dispatchers.Main) {
                findTopActivity()?.let {
                    BoostActions.openBoostPage(it, bean.gameId, openMethod = if (isReBoost) BoostOpenMethod.RESTART_BOOST else BoostOpenMethod.START_BOOST)
                }
            }
        }
    }
}
