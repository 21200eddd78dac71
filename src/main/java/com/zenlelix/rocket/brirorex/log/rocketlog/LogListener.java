/*
 * Callback that receives each log update as one string.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog;

import androidx.annotation.Keep;

@Keep
public interface LogListener {
    void logUpdate(String str);
}
