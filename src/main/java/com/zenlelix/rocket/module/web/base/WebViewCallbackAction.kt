/*
 * Reports a boolean to the page's callback as '1' for true and '0' for false.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

internal class WebViewCallbackAction(
    private val webView: WebView,
    private val callback: String
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // Posted so that `loadUrl` runs on the `WebView`'s thread even when invoked from another
        // thread.
        webView.post {
            val resultFlag = if (result) "1" else "0"
            webView.loadUrl("javascript:$callback('$resultFlag')")
        }
    }

}
