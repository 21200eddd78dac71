/*
 * Receives raw callback intents, then WeChat request and response events, relayed by the callback
 * activities after the registered handler.
 */
package com.zenlelix.rocket.social.handler.wx

import android.content.Intent
import com.zenlelix.rocket.social.platform.event.WXRequestEvent
import com.zenlelix.rocket.social.platform.event.WXResponseEvent

interface WXEventListener {
    fun onIntent(intent: Intent?)
    fun onWXRequest(request: WXRequestEvent?)
    fun onWXResponse(response: WXResponseEvent?)
}
