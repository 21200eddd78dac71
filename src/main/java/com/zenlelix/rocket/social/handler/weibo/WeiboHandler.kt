/*
 * Builds a Weibo multi-message from shared content and sends it through the Weibo SDK. prepare
 * registers the app with the key and, for a Sina config, its redirect URL and scope. share fills
 * the message and checks that it has content and an activity. It then stores a callback in pending
 * and starts the share. The SDK's answer comes back through send, which hands the result intent
 * and the stored callback to the SDK once.
 */
package com.zenlelix.rocket.social.handler.weibo

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import com.zenlelix.rocket.social.PlatformRegistry
import com.zenlelix.rocket.social.handler.PlatformHandler
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.platform.config.SinaPlatConfig
import com.zenlelix.rocket.social.share.ShareListener
import com.zenlelix.rocket.social.share.content.ActivityResultContent
import com.zenlelix.rocket.social.share.content.ImageBitmapContent
import com.zenlelix.rocket.social.share.content.ImageContent
import com.zenlelix.rocket.social.share.content.ImageTextContent
import com.zenlelix.rocket.social.share.content.RequestResultContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.share.content.TextContent
import com.zenlelix.rocket.social.share.content.VideoContent
import com.zenlelix.rocket.social.share.content.WebpageContent
import com.zenlelix.rocket.social.share.hasShareableContent
import com.zenlelix.rocket.social.share.toWeiboImageBitmapMessage
import com.zenlelix.rocket.social.share.toWeiboImageMessage
import com.zenlelix.rocket.social.share.toWeiboImageTextMessage
import com.zenlelix.rocket.social.share.toWeiboTextMessage
import com.zenlelix.rocket.social.share.toWeiboVideoMessage
import com.zenlelix.rocket.social.share.toWeiboWebpageMessage
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType

/**
 * Shares to Weibo through the Weibo SDK; the SDK's answer comes back as an activity result.
 */
class WeiboHandler(context: Context, config: PlatConfig) : PlatformHandler(context, config) {

    /**
     * Lazy, so the SDK object is created on the first call to prepare, isInstalled or share rather
     * than when the handler is built.
     */
    private val api: IWBAPI by lazy { WBAPIFactory.createWBAPI(context) }

    /**
     * Callback for the share that is waiting on a result; null when none is waiting, and send
     * clears it.
     */
    private var pending: WbShareCallback? = null

    override fun prepare() {
        // Any other config type leaves the redirect URL and scope null in the AuthInfo.
        val sina = config as? SinaPlatConfig
        api.registerApp(context, AuthInfo(context, config.appKey, sina?.redirectUrl, sina?.scope))
    }

    override fun isInstalled(): Boolean = api.isWBAppInstalled

    override fun getAvailableOperationTypes(): List<OpType> = listOf(OpType.SHARE)

    override fun share(type: PlatType, content: ShareContent, listener: ShareListener) {
        // apply returns the message itself; the when has no else, so content types it does not
        // list, such as MusicContent, leave the message untouched.
        val message = WeiboMultiMessage().apply {
            when (content) {
                is TextContent -> toWeiboTextMessage(content)
                is ImageContent -> toWeiboImageMessage(content)
                is ImageBitmapContent -> toWeiboImageBitmapMessage(content)
                is ImageTextContent -> toWeiboImageTextMessage(content)
                is WebpageContent -> toWeiboWebpageMessage(content)
                is VideoContent -> toWeiboVideoMessage(content)
            }
        }
        // Catches both unlisted content and content whose conversion added nothing, reporting 1003
        // before any activity is looked up.
        if (!message.hasShareableContent()) {
            listener.onError(type, 1003, "nothing to share to $type")
            return
        }
        val activity = context as? Activity ?: ActivityUtils.getTopActivity()
        if (activity == null) {
            listener.onError(type, 1013, "no activity to share from")
            return
        }
        // Set before shareMessage so that send can find it when the result arrives.
        pending = object : WbShareCallback {
            override fun onComplete() = listener.onSuccess(type)
            override fun onError(error: UiError) = listener.onError(type, error.errorCode, error.errorMessage)
            override fun onCancel() = listener.onCancel(type)
        }
        PlatformRegistry.currentHandler = this
        api.shareMessage(activity, message, false)
    }

    override fun send(content: ShareContentBase) {
        // A result that arrives with no share waiting is dropped.
        val callback = pending ?: return
        // Only the two result types carry an intent; anything else returns early and leaves
        // pending in place.
        val data = when (content) {
            is ActivityResultContent -> content.data
            is RequestResultContent -> content.data
            else -> return
        }
        // Cleared before the SDK call, so a second result for the same share finds no callback and
        // is dropped; the local copy still receives this one.
        pending = null
        api.doResultIntent(data, callback)
    }
}
