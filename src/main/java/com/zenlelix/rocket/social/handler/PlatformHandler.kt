package com.zenlelix.rocket.social.handler

import android.content.Context
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.share.ShareListener
import com.zenlelix.rocket.social.share.content.AuthContent
import com.zenlelix.rocket.social.share.content.PayContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType

/**
 * One platform's side of a request: whether its app is there, what it supports, and sending to
 * it. Results that come back later reach it through [send].
 */
abstract class PlatformHandler(val context: Context, val config: PlatConfig) {

    abstract fun isInstalled(): Boolean

    abstract fun getAvailableOperationTypes(): List<OpType>

    /** Registers the app with the platform's SDK. */
    open fun prepare() {}

    abstract fun share(type: PlatType, content: ShareContent, listener: ShareListener)

    open fun auth(type: PlatType, listener: ShareListener, content: AuthContent) {
        listener.onError(type, 1002, "$type does not support ${OpType.AUTH}")
    }

    open fun pay(type: PlatType, content: PayContent, listener: ShareListener) {
        listener.onError(type, 1002, "$type does not support ${OpType.PAY}")
    }

    /** A result for this handler's pending request. */
    open fun send(content: ShareContentBase) {}
}
