/*
 * Adapts a plain function to the stop listener interface, running it each time onStop is called.
 */
package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.BoosterStopCallbackListener

/**
 * 停止游戏加速器监听
 */
internal class StopGameBoosterListener(
    private val callBack: () -> Unit
): BoosterStopCallbackListener {

    override fun onStop() {
        callBack()
    }

}
