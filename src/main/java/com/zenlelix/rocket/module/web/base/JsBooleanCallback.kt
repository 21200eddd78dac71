/*
 * Sends a Boolean result to a named JavaScript function in a WebView, posted to the view's thread,
 * as the string '1' or '0'.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

// 将指定回调值调用回javascript回调
class JsBooleanCallback(private val webView: WebView, private val callback: String) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        webView.post {
            val result = if (value) "1" else "0"
            webView.loadUrl("javascript:$callback('$result')")
        }
    }
}
