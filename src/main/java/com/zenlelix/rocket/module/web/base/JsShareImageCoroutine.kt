/*
 * Turns the page's share parameters into a `BoostActions.openShareActivity` call on the main
 * dispatcher. The share outcome goes back to the page's JavaScript callback. As a `CoroutineScope`
 * extension, the launch belongs to the caller's scope.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

import com.blankj.utilcode.util.j_2
import com.blankj.utilcode.util.o_2
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.ShareCallback
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.ShareParams
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.constants.ImageCachePaths

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.JsShareImageCoroutine(
    shareParams: ShareParams?,
    webView: WebView,
    callback: String,
    activity: WebPageActivity
) {
    // Only the text after the last comma of `base64Image` is used, so a prefix like
    // "data:image/png;base64," is dropped. Text with no comma is used whole.
    val image = o_2.a(j_2.a(shareParams?.base64Image?.split(",")?.last()))
    // The file name is `image.hashCode()` appended to the cache dir. A null image gives the name
    // 0.
    val path = ImageCachePaths.getImageCacheDir() + (image?.hashCode() ?: 0)
    o_2.e(image, path, android.graphics.Bitmap.CompressFormat.PNG)
    // Posting through the `WebView` keeps `loadUrl` on its UI thread, whatever thread the share
    // callback fires on.
    val callAction: (String) -> Unit = {
        webView.post {
            webView.loadUrl("javascript:$callback('$it')")
        }
    }
    launch(Dispatchers.Main) {
        BoostActions.openShareActivity(
            activity,
            shareParams?.title,
            shareParams?.description,
            shareParams?.url,
            shareParams?.imageUrl,
            path,
            ShareExtra(shareParams?.identify),
            object : ShareCallback {
                // The page receives -1 for failure, 0 for success and 1 for cancel.
                override fun onShareFailed() = callAction("-1")
                override fun onShareSuccess() = callAction("0")
                override fun onShareCancel() = callAction("1")
            }
        )
    }
}
