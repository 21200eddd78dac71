/*
 * Calls a named JavaScript function in a WebView with one string argument, posted to the view's
 * thread.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView
import org.json.JSONObject

// 将指定参数调用回javasript回调
class JsStringCallback(private val webView: WebView, private val callback: String) : (String) -> Unit {
    override fun invoke(value: String) {
        webView.post {
            // JSONObject.quote wraps the value in double quotes and escapes quotes and
            // backslashes, so it arrives as one JavaScript string literal.
            webView.loadUrl("javascript:$callback(${JSONObject.quote(value)})")
        }
    }
}
