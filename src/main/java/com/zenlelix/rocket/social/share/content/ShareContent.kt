package com.zenlelix.rocket.social.share.content

import android.content.Intent
import android.graphics.Bitmap

/**
 * Anything handed to a platform handler: content to share, or a result coming back to it.
 */
abstract class ShareContentBase

/** Content a share request carries. */
abstract class ShareContent : ShareContentBase()

/** An activity result that reached the app while a platform page was open. */
class ActivityResultContent(val data: Intent?) : ShareContentBase()

class RequestResultContent(val requestCode: Int, val resultCode: Int, val data: Intent?) : ShareContentBase()

/** Content of a sign-in or payment request. */
class AuthContent : ShareContentBase()

class PayContent(val order: String?) : ShareContentBase()

class TextContent(val text: String = "") : ShareContent()

class ImageContent(val image: Bitmap) : ShareContent()

class ImageBitmapContent(val image: Bitmap) : ShareContent()

class ImageTextContent(val text: String, val url: String?, val image: Bitmap) : ShareContent()

class WebpageContent(
    val url: String,
    val title: String,
    val thumb: Bitmap,
    val imageUrl: String?,
    val description: String,
) : ShareContent()

class VideoContent(
    val url: String?,
    val lowBandUrl: String?,
    val title: String,
    val description: String,
    val thumb: Bitmap,
) : ShareContent()

class MusicContent(
    val url: String?,
    val lowBandUrl: String?,
    val dataUrl: String?,
    val lowBandDataUrl: String?,
    val title: String,
    val description: String,
    val thumb: Bitmap,
) : ShareContent()
