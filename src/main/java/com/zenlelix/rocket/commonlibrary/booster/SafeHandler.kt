/*
 * Handler bound to the given looper that forwards each message to the delegate's handleMessage.
 * Any Exception thrown there is printed instead of propagating; a null delegate drops the message.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.os.Handler
import android.os.Looper
import android.os.Message

class SafeHandler(private val delegate: Handler?, safeLooper: Looper) : Handler(safeLooper) {
    override fun handleMessage(msg: Message) {
        try {
            delegate?.handleMessage(msg)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
