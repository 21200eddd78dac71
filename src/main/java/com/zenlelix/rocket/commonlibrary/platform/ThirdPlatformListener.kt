package com.zenlelix.rocket.commonlibrary.platform

import android.content.Intent
import com.zenlelix.rocket.commonlibrary.bean.wechat.WXBaseReqBean
import com.zenlelix.rocket.commonlibrary.bean.wechat.WXBaseRespBean

/**
 * Listener contract for reacting to incoming third-party SDK events.
 */
interface ThirdPlatformListener {

    /**
     * The only member without a default body, so every implementation must provide it.
     */
    fun onIntent(intent: Intent)

    /**
     * Override to observe inbound requests coming from the third-party SDK.
     */
    fun onEvent(event: WXBaseReqBean) {}

    /**
     * Empty by default; override it only when response events are needed.
     */
    fun onDebugEvent(event: WXBaseRespBean) {}

}
