/*
 * Collects purchase results from a Flow. Each finished result is sent to the page's JavaScript
 * callback as a `PayResult` serialised to JSON.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

import com.zenlelix.rocket.commonlibrary.bean.payment.PayResult
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.result.Resource

import kotlinx.coroutines.flow.FlowCollector

class PayResultCollector(private val webView: WebView, private val callback: String) :
    FlowCollector<Resource<PurchaseResult>> {

    override suspend fun emit(value: Resource<PurchaseResult>) {
        // Loading states never reach the page, so it hears only final results.
        if (value is Resource.Loading) return
        // Purchase code 0 is reported to the page as 1, code 4 as 0, anything else as -1
        val code: Int = when (value.data?.code) {
            0 -> 1
            4 -> 0
            else -> -1
        }
        // `serverCode` passes through as is and may be null.
        webView.loadUrl("javascript:$callback('${PayResult(code, value.data?.serverCode).toJson()}')")
    }

}
