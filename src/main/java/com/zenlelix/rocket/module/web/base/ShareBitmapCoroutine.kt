/*
 * Builds an image from the share parameters' data, saves it as a PNG under the cache path, then
 * launches the share dialog in a new coroutine whose result goes back to a JavaScript callback.
 */
package com.zenlelix.rocket.module.web.base

import android.graphics.Bitmap
import android.webkit.WebView
import app.config.CachePaths
import com.blankj.utilcode.util.j_2
import com.blankj.utilcode.util.o_2
import com.zenlelix.rocket.commonlibrary.bean.ShareParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.launch

/**
 * 将图片保存到本地做分享
 */
internal suspend fun CoroutineScope.shareBitmap(shareParams: ShareParams?, webView: WebView, callback: String, activity: WebPageActivity) {
    // A null shareParams or null data leaves imageData null; otherwise the text is split on commas
    // before being passed on.
    val imageData = shareParams?.a()?.split(",")?.let { kotlin.collections.o_2.a0(it) }
    val bitmap = o_2.a(j_2.a(imageData))
    // The file name is the bitmap's hash code, or 0 when no bitmap was produced.
    val filePath = CachePaths.getCachePath() + (bitmap?.hashCode() ?: 0)
    o_2.e(bitmap, filePath, Bitmap.CompressFormat.PNG)
    val jsCallback = JsStringCallback(webView, callback)
    // The image is saved before this launch, so the file exists when shareToPlatform reads
    // filePath.
    launch(d1_2.c()) {
        shareToPlatform(activity, shareParams, filePath, jsCallback)
    }
}
