/*
 * Callback with one method, onStop, which takes no arguments and returns nothing.
 */
package com.zenlelix.rocket.brirorex.listener;

import androidx.annotation.Keep;

@Keep
public interface BoosterStopCallbackListener {
    void onStop();
}
