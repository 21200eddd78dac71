/*
 * Shows a short-lived, untitled, full-screen activity that passes its intent to the WeChat API of
 * the registered WXHandler. That API calls back onReq or onResp here. Each result goes first to
 * the handler's event handler, then to the XDSocial listener, and the activity then closes with no
 * transition animation. dispatchIntent runs on both creation and new intents, and it must assign
 * the handler fields before either callback reads them.
 */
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
import com.zenlelix.rocket.social.XDSocial
import com.zenlelix.rocket.social.platform.event.WXRequestEvent
import com.zenlelix.rocket.social.platform.event.WXResponseEvent

/**
 * Receives WeChat SDK callbacks through handleIntent and forwards them to the registered handler
 * and the XDSocial listener.
 */
internal class WXCallbackActivity : Activity(), IWXAPIEventHandler {

    private lateinit var mWXHandler: WXHandler
    private lateinit var mWXCircleHandler: WXHandler

    /**
     * The listener sees the raw intent before the API parses it. finish() does not end this
     * method: with no handler registered, the let block is skipped and the activity just closes.
     */
    private fun dispatchIntent() {
        XDSocial.wxCallback?.onIntent(intent)
        if (PlatformRegistry.currentHandler == null) {
            finish()
        }
        PlatformRegistry.currentHandler?.let {
            if (it is WXHandler) {
                // Both fields get the same object, so the identity check in onResp skips the
                // second dispatch.
                mWXCircleHandler = it
                mWXHandler = it
                mWXHandler.api.handleIntent(intent, this)
            }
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
        mWXHandler.eventHandler.onReq(req)
        finish()
        overridePendingTransition(0, 0)
        XDSocial.wxCallback?.onWXRequest(
                WXRequestEvent(
                        transaction = req?.transaction,
                        openId = req?.openId
                )
        )
    }

    override fun onResp(resp: BaseResp?) {
        // A null response skips the handlers, yet the listener still gets an event with every
        // field null.
        resp?.let {
            try {
                mWXHandler.eventHandler.onResp(resp)
                if (mWXCircleHandler !== mWXHandler) mWXCircleHandler.eventHandler.onResp(resp)
            } catch (e: Exception) {
                // handler failures are ignored; the listener is still notified below
            }
        }
        finish()
        overridePendingTransition(0, 0)
        XDSocial.wxCallback?.onWXResponse(
                WXResponseEvent(
                        errCode = resp?.errCode,
                        errStr = resp?.errStr,
                        transaction = resp?.transaction,
                        openId = resp?.openId
                )
        )
    }
}
