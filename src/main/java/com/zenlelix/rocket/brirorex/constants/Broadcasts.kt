/*
 * Sends a broadcast restricted to this app's own package, ignoring any exception raised.
 */
package com.zenlelix.rocket.brirorex.constants

import android.content.Context
import android.content.Intent

public fun Context.sendBroadcastSelf(intent: Intent) {
    try {
        sendBroadcast(intent.setPackage(packageName))
    } catch (e: Exception) {
        // broadcast error
    }
}
