/*
 * Sends shared content to WeChat chats or Moments through the WeChat open SDK. share converts the
 * content to a media message and wraps it in a send request. It records the platform type and
 * listener in pending and then calls sendReq. WeChat's answer comes in through
 * eventHandler.onResp, which takes pending, clears it and reports success, cancel or error to that
 * listener, so each share is reported at most once.
 */
package com.zenlelix.rocket.social.handler.wx

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenlelix.rocket.social.PlatformRegistry
import com.zenlelix.rocket.social.handler.PlatformHandler
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.share.ShareListener
import com.zenlelix.rocket.social.share.content.ImageBitmapContent
import com.zenlelix.rocket.social.share.content.ImageContent
import com.zenlelix.rocket.social.share.content.MusicContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.TextContent
import com.zenlelix.rocket.social.share.content.VideoContent
import com.zenlelix.rocket.social.share.content.WebpageContent
import com.zenlelix.rocket.social.share.toWxImageBitmapMessage
import com.zenlelix.rocket.social.share.toWxImageMessage
import com.zenlelix.rocket.social.share.toWxMusicMessage
import com.zenlelix.rocket.social.share.toWxTextMessage
import com.zenlelix.rocket.social.share.toWxVideoMessage
import com.zenlelix.rocket.social.share.toWxWebpageMessage
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType

/**
 * Shares to WeChat chats or Moments through the WeChat SDK; WXCallbackActivity hands WeChat's
 * answer to [eventHandler].
 */
class WXHandler(context: Context, config: PlatConfig) : PlatformHandler(context, config) {

    val api: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, config.appKey, true)

    /**
     * Platform type and listener of the share awaiting WeChat's answer; null when none is waiting.
     */
    private var pending: Pair<PlatType, ShareListener>? = null

    val eventHandler: IWXAPIEventHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {}

        override fun onResp(resp: BaseResp?) {
            // A response with nothing pending, such as a second one for the same share, is
            // ignored.
            val (type, listener) = pending ?: return
            pending = null
            // A null resp has a null errCode, so it lands in the error branch with code -1 and a
            // null message.
            when (resp?.errCode) {
                BaseResp.ErrCode.ERR_OK -> listener.onSuccess(type)
                BaseResp.ErrCode.ERR_USER_CANCEL -> listener.onCancel(type)
                else -> listener.onError(type, resp?.errCode ?: -1, resp?.errStr)
            }
        }
    }

    override fun prepare() {
        api.registerApp(config.appKey)
    }

    override fun isInstalled(): Boolean = api.isWXAppInstalled

    override fun getAvailableOperationTypes(): List<OpType> = listOf(OpType.SHARE)

    override fun share(type: PlatType, content: ShareContent, listener: ShareListener) {
        val message = WXMediaMessage().apply {
            when (content) {
                is TextContent -> toWxTextMessage(content)
                is ImageContent -> toWxImageMessage(content)
                is ImageBitmapContent -> toWxImageBitmapMessage(content)
                is WebpageContent -> toWxWebpageMessage(content)
                is VideoContent -> toWxVideoMessage(content)
                is MusicContent -> toWxMusicMessage(content)
            }
        }
        // Unlisted types such as ImageTextContent, or a conversion that set no media object, fail
        // here with 1003 before anything is sent.
        if (message.mediaObject == null) {
            listener.onError(type, 1003, "nothing to share to $type")
            return
        }
        val request = SendMessageToWX.Req().apply {
            // "share" followed by the current time in milliseconds, which tags this request.
            transaction = "share${System.currentTimeMillis()}"
            this.message = message
            // Only WECHAT_CIRCLE goes to Moments; every other type goes to a chat.
            scene = if (type == PlatType.WECHAT_CIRCLE) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        // Recorded before sendReq so that onResp can find it.
        pending = type to listener
        PlatformRegistry.currentHandler = this
        // If the SDK refuses, pending is cleared before the error is reported, so a later response
        // cannot report this share a second time.
        if (!api.sendReq(request)) {
            pending = null
            listener.onError(type, 1004, "WeChat refused the request")
        }
    }
}
