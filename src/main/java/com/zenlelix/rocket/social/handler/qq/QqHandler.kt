/*
 * Turns shared content into a QQ share bundle and starts a QQ or QZone share through the Tencent
 * SDK. share picks a fill function by content type, finds an activity, writes any bitmap to a
 * cache file, and keeps the SDK listener in pending before it starts the share. QQ's answer
 * arrives later as an activity result through send. send hands that result to the Tencent instance
 * together with pending, whose callbacks report to the caller's ShareListener.
 */
package com.zenlelix.rocket.social.handler.qq

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zenlelix.rocket.social.PlatformRegistry
import com.zenlelix.rocket.social.handler.PlatformHandler
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.share.ShareListener
import com.zenlelix.rocket.social.share.content.ActivityResultContent
import com.zenlelix.rocket.social.share.content.ImageBitmapContent
import com.zenlelix.rocket.social.share.content.ImageContent
import com.zenlelix.rocket.social.share.content.ImageTextContent
import com.zenlelix.rocket.social.share.content.MusicContent
import com.zenlelix.rocket.social.share.content.RequestResultContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.share.content.VideoContent
import com.zenlelix.rocket.social.share.content.WebpageContent
import com.zenlelix.rocket.social.share.fillImageBitmapParams
import com.zenlelix.rocket.social.share.fillImageParams
import com.zenlelix.rocket.social.share.fillImageTextParams
import com.zenlelix.rocket.social.share.fillMusicParams
import com.zenlelix.rocket.social.share.fillVideoParams
import com.zenlelix.rocket.social.share.fillWebpageParams
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType
import java.io.File
import java.io.FileOutputStream

/**
 * Shares to QQ friends or QZone through the QQ SDK.
 */
class QqHandler(context: Context, config: PlatConfig) : PlatformHandler(context, config) {

    /** What a QQ share carries; [type] is the QQ share kind (1 link, 2 audio, 5 image). */
    class ShareParams {
        var type: Int = 1
        var title: String? = null
        var summary: String? = null
        var targetUrl: String? = null
        var imageBitmap: Bitmap? = null
    }

    /**
     * Created when the handler is constructed, so the app key must already be in the config at
     * that point.
     */
    private val tencent = Tencent.createInstance(config.appKey.orEmpty(), context)

    /**
     * Listener of the most recent share; send passes it along with each result, and the next share
     * replaces it.
     */
    private var pending: IUiListener? = null

    override fun isInstalled(): Boolean = tencent.isQQInstalled(context)

    override fun getAvailableOperationTypes(): List<OpType> = listOf(OpType.SHARE)

    override fun share(type: PlatType, content: ShareContent, listener: ShareListener) {
        // run yields the value of its block, so params is whatever the matching fill function
        // returns, not the fresh ShareParams unless that function returns it.
        val params = ShareParams().run {
            when (content) {
                is WebpageContent -> fillWebpageParams(content)
                is VideoContent -> fillVideoParams(content)
                is MusicContent -> fillMusicParams(content)
                is ImageTextContent -> fillImageTextParams(content)
                is ImageContent -> fillImageParams(content)
                is ImageBitmapContent -> fillImageBitmapParams(content)
                else -> {
                    // Content types the when does not list, such as TextContent, end here with
                    // error 1002.
                    listener.onError(type, 1002, "$type can't share ${content.javaClass.simpleName}")
                    // Because run is inline, this return leaves share itself, so no bundle is
                    // built and nothing is launched.
                    return
                }
            }
        }
        // A context that is not an activity falls back to the top activity; with neither, the
        // share fails with 1013.
        val activity = context as? Activity ?: ActivityUtils.getTopActivity()
        if (activity == null) {
            listener.onError(type, 1013, "no activity to share from")
            return
        }
        val bundle = Bundle().apply {
            putInt(Tencent.KEY_TYPE, params.type)
            putString(Tencent.KEY_TITLE, params.title)
            putString(Tencent.KEY_SUMMARY, params.summary)
            putString(Tencent.KEY_TARGET_URL, params.targetUrl)
            // The image key is added only when there is a bitmap; saveImage writes the file on the
            // calling thread before the share starts.
            params.imageBitmap?.let { putString(Tencent.KEY_IMAGE_LOCAL_URL, saveImage(it)) }
        }
        // Maps each of the SDK's three outcomes onto the matching call of the caller's listener,
        // with the same platform type.
        val uiListener = object : IUiListener {
            override fun onComplete(response: Any?) = listener.onSuccess(type)
            override fun onError(error: UiError) = listener.onError(type, error.errorCode, error.errorMessage)
            override fun onCancel() = listener.onCancel(type)
        }
        // Stored before launching so that send has the listener when the result comes back.
        pending = uiListener
        PlatformRegistry.currentHandler = this
        // Only QQ_ZONE goes to QZone; every other type, QQ included, goes to a QQ chat share.
        if (type == PlatType.QQ_ZONE) {
            tencent.shareToQzone(activity, bundle, uiListener)
        } else {
            tencent.shareToQQ(activity, bundle, uiListener)
        }
    }

    /**
     * RequestResultContent passes its own request and result codes; ActivityResultContent passes 0
     * for both, and any other content is ignored.
     */
    override fun send(content: ShareContentBase) {
        when (content) {
            is RequestResultContent -> tencent.onActivityResultData(content.requestCode, content.resultCode, content.data, pending)
            is ActivityResultContent -> tencent.onActivityResultData(0, 0, content.data, pending)
        }
    }

    /** QQ takes images as files; the bitmap goes to the app's cache. */
    private fun saveImage(bitmap: Bitmap): String {
        // The name is fixed, so each share overwrites the image file left by the previous one.
        val file = File(context.cacheDir, "qq_share.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality of 100
        // has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
