package com.zenlelix.rocket.social.handler.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zenlelix.rocket.social.PlatformRegistry
import com.zenlelix.rocket.social.SocialManager
import com.zenlelix.rocket.social.event.wx.WXRequestEvent
import com.zenlelix.rocket.social.event.wx.WXResponseEvent

/**
 * Handles payment callbacks the same way as WXCallbackActivity. It uses a single handler and stays
 * open when none is registered.
 */
internal class WXPayCallbackActivity : Activity(), IWXAPIEventHandler {

    private lateinit var mWXHandler: WXHandler

    private fun dispatchIntent() {
        // The listener is told of every intent, even when no handler is registered.
        SocialManager.instance.wxCallback?.onIntent(intent)
        PlatformRegistry.currentHandler?.let {
            // This cast throws ClassCastException when the registered handler is not a WXHandler.
            mWXHandler = it as WXHandler
            mWXHandler.k()?.handleIntent(intent, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dispatchIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dispatchIntent()
    }

    override fun onReq(req: BaseReq?) {
        mWXHandler.l().onReq(req)
        finish()
        overridePendingTransition(0, 0)
        SocialManager.instance.wxCallback?.onWXRequest(
                WXRequestEvent(
                        transaction = req?.transaction,
                        openId = req?.openId
                )
        )
    }

    override fun onResp(resp: BaseResp?) {
        // A null response skips the handler but still reaches the listener, with every event field
        // null.
        resp?.let {
            try {
                mWXHandler.l().onResp(resp)
            } catch (e: Exception) {
                // handler failures are ignored; the listener is still notified below
            }
        }
        finish()
        // Passing zero for both animations closes the screen with no visible transition.
        overridePendingTransition(0, 0)
        SocialManager.instance.wxCallback?.onWXResponse(
                WXResponseEvent(
                        code = resp?.errCode,
                        errorMsg = resp?.errStr,
                        transaction = resp?.transaction,
                        openId = resp?.openId
                )
        )
    }
}
