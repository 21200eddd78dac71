/*
 * Single-method callback; implementers get onStop with no arguments or result.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

@Keep
interface BoosterStopCallbackListener {
    /**
     * 结束加速回调
     */
    fun onStop()
}
