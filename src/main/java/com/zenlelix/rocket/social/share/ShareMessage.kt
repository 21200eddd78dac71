/*
 * Turns share content objects into QQ share parameters, Weibo multi-messages and WeChat media
 * messages through extension functions. Each one fills in the receiver and returns that same
 * receiver, so a caller can build a message and send it in one chain. The Weibo converters, and
 * the WeChat image converter, fill nothing when the source bitmap is recycled and return the
 * message unchanged. hasShareableContent lets a caller then test whether a Weibo message holds
 * anything to send. Thumbnails go through BitmapUtil.compressToSquarePng with the same false flag
 * in every call.
 */
package com.zenlelix.rocket.social.share

import android.net.Uri
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.VideoSourceObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zenlelix.rocket.social.share.content.ImageBitmapContent
import com.zenlelix.rocket.social.share.content.ImageContent
import com.zenlelix.rocket.social.share.content.ImageTextContent
import com.zenlelix.rocket.social.share.content.MusicContent
import com.zenlelix.rocket.social.share.content.TextContent
import com.zenlelix.rocket.social.share.content.VideoContent
import com.zenlelix.rocket.social.share.content.WebpageContent
import com.zenlelix.rocket.social.handler.qq.QqHandler
import com.zenlelix.rocket.social.image.BitmapUtil
import java.io.File

/**
 * Sets type 1, the same code the webpage and image-text fillers use. All fillers return this, so
 * they chain after the params are built.
 */
fun QqHandler.ShareParams.fillVideoParams(content: VideoContent): QqHandler.ShareParams {
    imageBitmap = content.thumb
    type = 1
    title = content.title
    summary = content.description
    targetUrl = content.url
    return this
}

fun QqHandler.ShareParams.fillWebpageParams(content: WebpageContent): QqHandler.ShareParams {
    type = 1
    imageBitmap = content.thumb
    title = content.title
    summary = content.description
    targetUrl = content.url
    return this
}

/**
 * Music is the only filler that sets type 2.
 */
fun QqHandler.ShareParams.fillMusicParams(content: MusicContent): QqHandler.ShareParams {
    imageBitmap = content.thumb
    type = 2
    title = content.title
    summary = content.description
    // targetUrl uses the low-band url when url is null.
    targetUrl = content.url ?: content.lowBandUrl
    return this
}

fun QqHandler.ShareParams.fillImageTextParams(content: ImageTextContent): QqHandler.ShareParams {
    imageBitmap = content.image
    type = 1
    title = content.text
    // Title and summary both take the text; targetUrl is not set here.
    summary = content.text
    return this
}

/**
 * Sets only the image and type 5. Title, summary and targetUrl keep whatever values the params
 * already held. The bitmap filler below does the same.
 */
fun QqHandler.ShareParams.fillImageParams(content: ImageContent): QqHandler.ShareParams {
    imageBitmap = content.image
    type = 5
    return this
}

fun QqHandler.ShareParams.fillImageBitmapParams(content: ImageBitmapContent): QqHandler.ShareParams {
    imageBitmap = content.image
    type = 5
    return this
}

/**
 * A recycled bitmap leaves imageObject untouched, so the message may end up empty.
 * hasShareableContent can detect that.
 */
fun WeiboMultiMessage.toWeiboImageMessage(content: ImageContent): WeiboMultiMessage = also {
    if (!content.image.isRecycled) {
        imageObject = ImageObject().apply {
            setImageData(content.image)
        }
    }
}

fun WeiboMultiMessage.toWeiboImageBitmapMessage(content: ImageBitmapContent): WeiboMultiMessage = also {
    if (!content.image.isRecycled) {
        imageObject = ImageObject().apply {
            setImageData(content.image)
        }
    }
}

/**
 * The text is also gated on the image bitmap, so a recycled image drops the text as well.
 */
fun WeiboMultiMessage.toWeiboImageTextMessage(content: ImageTextContent): WeiboMultiMessage = also {
    if (!content.image.isRecycled) {
        imageObject = ImageObject().apply {
            setImageData(content.image)
        }
        val urlText = content.url
        textObject = TextObject().apply {
            // A blank or null url adds nothing: text "Hi" with url null gives "Hi".
            text = "${content.text}${if (urlText.isNullOrBlank()) "" else urlText}"
        }
    }
}

/**
 * The whole video object, URLs included, is skipped when the thumb bitmap is recycled.
 */
fun WeiboMultiMessage.toWeiboVideoMessage(content: VideoContent): WeiboMultiMessage = also {
    if (!content.thumb.isRecycled) {
        videoSourceObject = VideoSourceObject().apply {
            actionUrl = content.url
            title = content.title
            thumbData = BitmapUtil.compressToSquarePng(content.thumb, false)
            description = content.description
            // The path tries url, then the low-band url, then an empty string.
            val path = content.url ?: content.lowBandUrl ?: ""
            val parsed = Uri.parse(path)
            videoPath = if (!parsed.scheme.isNullOrEmpty()) parsed else Uri.fromFile(
                File(
                    path
                )
            )
        }
    }
}

/**
 * Gated on the thumb, like the video case; a recycled thumb means no media object at all.
 */
fun WeiboMultiMessage.toWeiboWebpageMessage(content: WebpageContent): WeiboMultiMessage = also {
    if (!content.thumb.isRecycled) {
        mediaObject = WebpageObject().apply {
            // defaultText and title both take the title.
            defaultText = content.title
            title = content.title
            description = content.description
            thumbData = BitmapUtil.compressToSquarePng(content.thumb, false)
            actionUrl = content.url
        }
    }
}

fun WeiboMultiMessage.toWeiboTextMessage(content: TextContent): WeiboMultiMessage = also {
    textObject = TextObject().apply {
        text = content.text
    }
}

/**
 * The thumbnail is made from the shared image itself, since ImageContent has no separate thumb
 * here.
 */
fun WXMediaMessage.toWxImageMessage(content: ImageContent): WXMediaMessage = also {
    if (!content.image.isRecycled) {
        mediaObject = WXImageObject(content.image)
        thumbData = BitmapUtil.compressToSquarePng(content.image, false)
    }
}

/**
 * Unlike the image converter, this one has no recycle check and sets no thumbData.
 */
fun WXMediaMessage.toWxImageBitmapMessage(content: ImageBitmapContent): WXMediaMessage = also {
    mediaObject = WXImageObject(content.image)
}

/**
 * The video, webpage and music converters set their fields without checking isRecycled on the
 * thumb.
 */
fun WXMediaMessage.toWxVideoMessage(content: VideoContent): WXMediaMessage = also {
    mediaObject = WXVideoObject().apply {
        videoUrl = content.url
        videoLowBandUrl = content.lowBandUrl
    }
    title = content.title
    description = content.description
    thumbData = BitmapUtil.compressToSquarePng(content.thumb, false)
}

fun WXMediaMessage.toWxWebpageMessage(content: WebpageContent): WXMediaMessage = also {
    mediaObject = WXWebpageObject().apply {
        webpageUrl = content.url
    }
    title = content.title
    description = content.description
    thumbData = BitmapUtil.compressToSquarePng(content.thumb, false)
}

fun WXMediaMessage.toWxMusicMessage(content: MusicContent): WXMediaMessage = also {
    mediaObject = WXMusicObject().apply {
        musicUrl = content.url
        musicLowBandUrl = content.lowBandUrl
        musicDataUrl = content.dataUrl
        musicLowBandDataUrl = content.lowBandDataUrl
    }
    title = content.title
    description = content.description
    thumbData = BitmapUtil.compressToSquarePng(content.thumb, false)
}

fun WXMediaMessage.toWxTextMessage(content: TextContent): WXMediaMessage = also {
    mediaObject = WXTextObject().apply {
        text = content.text
    }
    // The text is copied into description as well as into the text object.
    description = content.text
}

/**
 * Checks run in order and return true at the first match: non-empty text, any image data, or a
 * media or video object with a non-blank actionUrl and a non-null thumb. For example, a webpage
 * object with a blank url yields false unless text or an image is also present.
 */
fun WeiboMultiMessage.hasShareableContent(): Boolean {
    if(!textObject?.text.isNullOrEmpty())
        return true
    if(imageObject?.imageData != null)
        return true
    if((mediaObject?.actionUrl?.isNotBlank() == true) && (mediaObject.thumbData != null))
        return true
    if((videoSourceObject?.actionUrl?.isNotBlank() == true) && (videoSourceObject.thumbData != null))
        return true

    return false
}
