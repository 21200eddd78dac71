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
import com.zenlelix.rocket.social.platform.content.ImageBitmapContent
import com.zenlelix.rocket.social.platform.content.ImageContent
import com.zenlelix.rocket.social.platform.content.ImageTextContent
import com.zenlelix.rocket.social.platform.content.MusicContent
import com.zenlelix.rocket.social.platform.content.TextContent
import com.zenlelix.rocket.social.platform.content.VideoContent
import com.zenlelix.rocket.social.platform.content.WebpageContent
import com.zenlelix.rocket.social.handler.qq.QqHandler
import com.zenlelix.rocket.social.image.BitmapUtil
import java.io.File

/**
 * Each QQ filler sets an integer type with its fields and returns the same params for chaining.
 */
fun QqHandler.ShareParams2.fillVideoParams(content: VideoContent): QqHandler.ShareParams2 {
    imageBitmap = content.b()
    type = 1
    title = content.c()
    summary = content.a()
    targetUrl = content.e()
    return this
}

fun QqHandler.ShareParams2.fillWebpageParams(content: WebpageContent): QqHandler.ShareParams2 {
    type = 1
    imageBitmap = content.c()
    title = content.d()
    summary = content.a()
    targetUrl = content.e()
    return this
}

fun QqHandler.ShareParams2.fillMusicParams(content: MusicContent): QqHandler.ShareParams2 {
    imageBitmap = content.f()
    type = 2
    title = content.g()
    summary = content.a()
    // targetUrl uses d() when e() is null.
    targetUrl = content.e() ?: content.d()
    return this
}

fun QqHandler.ShareParams2.fillImageTextParams(content: ImageTextContent): QqHandler.ShareParams2 {
    imageBitmap = content.c()
    type = 1
    title = content.a()
    // Title and summary both take a(); targetUrl is not set here.
    summary = content.a()
    return this
}

fun QqHandler.ShareParams2.fillImageParams(content: ImageContent): QqHandler.ShareParams2 {
    // Image-only shares set just the bitmap and type 5; title, summary and targetUrl keep whatever
    // they held.
    imageBitmap = content.a()
    type = 5
    return this
}

fun QqHandler.ShareParams2.fillImageBitmapParams(content: ImageBitmapContent): QqHandler.ShareParams2 {
    imageBitmap = content.a()
    type = 5
    return this
}

fun WeiboMultiMessage.toWeiboImageMessage(content: ImageContent): WeiboMultiMessage = also {
    // A recycled bitmap is skipped and the message is returned unchanged, so hasShareableContent
    // can reject it.
    if (!content.a().isRecycled) {
        imageObject = ImageObject().apply {
            setImageObject(content.a())
        }
    }
}

fun WeiboMultiMessage.toWeiboImageBitmapMessage(content: ImageBitmapContent): WeiboMultiMessage = also {
    if (!content.a().isRecycled) {
        imageObject = ImageObject().apply {
            setImageObject(content.a())
        }
    }
}

fun WeiboMultiMessage.toWeiboImageTextMessage(content: ImageTextContent): WeiboMultiMessage = also {
    // The text is only set alongside a usable image, so a recycled image drops the text too.
    if (!content.c().isRecycled) {
        imageObject = ImageObject().apply {
            setImageObject(content.c())
        }
        val urlText = content.b()
        textObject = TextObject().apply {
            // A blank or null b() adds nothing: a() "Hi" with b() null gives "Hi".
            text = "${content.a()}${if (urlText.isNullOrBlank()) "" else urlText}"
        }
    }
}

fun WeiboMultiMessage.toWeiboVideoMessage(content: VideoContent): WeiboMultiMessage = also {
    if (!content.b().isRecycled) {
        videoSourceObject = VideoSourceObject().apply {
            actionUrl = content.e()
            title = content.c()
            thumbData = BitmapUtil.compressToSquarePng(content.b(), false)
            description = content.a()
            // The path tries e(), then d(), then an empty string.
            videoPath = Uri.fromFile(
                File(
                    content.e() ?: content.d() ?: ""
                )
            )
        }
    }
}

fun WeiboMultiMessage.toWeiboWebpageMessage(content: WebpageContent): WeiboMultiMessage = also {
    if (!content.c().isRecycled) {
        mediaObject = WebpageObject().apply {
            // defaultText and title both take d().
            defaultText = content.d()
            title = content.d()
            description = content.a()
            thumbData = BitmapUtil.compressToSquarePng(content.c(), false)
            actionUrl = content.e()
        }
    }
}

fun WeiboMultiMessage.toWeiboTextMessage(content: TextContent): WeiboMultiMessage = also {
    textObject = TextObject().apply {
        text = content.a()
    }
}

fun WXMediaMessage.toWxImageMessage(content: ImageContent): WXMediaMessage = also {
    if (!content.a().isRecycled) {
        mediaObject = WXImageObject(content.a())
        thumbData = BitmapUtil.compressToSquarePng(content.a(), false)
    }
}

fun WXMediaMessage.toWxImageBitmapMessage(content: ImageBitmapContent): WXMediaMessage = also {
    // Unlike toWxImageMessage, this sets no thumbnail and does no recycled check.
    mediaObject = WXImageObject(content.a())
}

fun WXMediaMessage.toWxVideoMessage(content: VideoContent): WXMediaMessage = also {
    mediaObject = WXVideoObject().apply {
        videoUrl = content.e()
        videoLowBandUrl = content.d()
    }
    title = content.c()
    description = content.a()
    thumbData = BitmapUtil.compressToSquarePng(content.b(), false)
}

fun WXMediaMessage.toWxWebpageMessage(content: WebpageContent): WXMediaMessage = also {
    mediaObject = WXWebpageObject().apply {
        webpageUrl = content.e()
    }
    title = content.d()
    description = content.a()
    thumbData = BitmapUtil.compressToSquarePng(content.c(), false)
}

fun WXMediaMessage.toWxMusicMessage(content: MusicContent): WXMediaMessage = also {
    mediaObject = WXMusicObject().apply {
        musicUrl = content.e()
        musicLowBandUrl = content.d()
        musicDataUrl = content.b()
        musicLowBandDataUrl = content.c()
    }
    title = content.g()
    description = content.a()
    thumbData = BitmapUtil.compressToSquarePng(content.f(), false)
}

fun WXMediaMessage.toWxTextMessage(content: TextContent): WXMediaMessage = also {
    mediaObject = WXTextObject().apply {
        text = content.a()
    }
    // The same text goes into both the text object and the description.
    description = content.a()
}

/**
 * True if any one part is usable, so a message whose fillers skipped everything returns false.
 */
fun WeiboMultiMessage.hasShareableContent(): Boolean {
    if(textObject?.checkArgs() == true)
        return true
    if(imageObject?.imageData != null)
        return true
    // Web and video parts need both a non-blank actionUrl and a thumbnail to count.
    if((mediaObject?.actionUrl?.isNotBlank() == true) && (mediaObject.thumbData != null))
        return true
    if((videoSourceObject?.actionUrl?.isNotBlank() == true) && (videoSourceObject.thumbData != null))
        return true

    return false
}
