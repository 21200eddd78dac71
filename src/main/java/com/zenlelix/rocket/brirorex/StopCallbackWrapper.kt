package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.BoosterStopCallbackListener

/****
 * simple impl.
 * stop callback for {@link BriroRex.stopGameBooster}
 */
class StopCallbackWrapper(private val stopCallback:() -> Unit): BoosterStopCallbackListener {

    override fun onStop() {
        stopCallback.invoke()
    }

}
