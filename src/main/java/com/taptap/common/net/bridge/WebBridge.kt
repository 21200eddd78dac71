package com.taptap.common.net.bridge

import android.content.Context
import androidx.annotation.WorkerThread
import com.taptap.common.net.LoginInfo
import com.taptap.common.net.RequestSigner
import com.taptap.common.net.response.NetResponse
import com.taptap.environment.AppEnvironment
import com.taptap.environment.TimeOffset

interface WebBridge {

    fun getLoginInfo(): LoginInfo?

    fun buildUrl(path: String, args: Map<String, String?>?): String?

    fun buildHeaders(context: Context, signObj: Map<String, String>): Map<String, String>

    /**
     * Overriding functions inherit the default of true for enableWebViewBridge and may not declare
     * a default of their own.
     */
    fun prepareWebViewAddParam(
        sourceUrl: String,
        parameters: Map<String, String>, enableWebViewBridge: Boolean = true
    )

    fun getDefaultNetClient(): RequestSigner

    fun getNetClient(): RequestSigner

    fun onError(
        retry: Boolean, throwable: Throwable,
        errorCode: String
    )

    /**
     * Syncs the local time offset with the server time of the response.
     */
    fun handleResult(result: NetResponse) {
        // This runs for every handled result, so a response without "now" still calls resetOffset,
        // with 0.
        TimeOffset.resetOffset(AppEnvironment, result.now)
    }

    /**
     * Declared as blocking and throwing, so call it off the main thread and catch Exception.
     */
    @WorkerThread
    @Throws(Exception::class)
    fun requestWithRetry(
        url: String, params: Map<String, String>,
        retry: Boolean, debug: Boolean
    )

    @WorkerThread
    @Throws(Exception::class)
    fun requestWithExtras(
        url: String, params: Map<String, String>,
        extras: Map<String, String>, retry: Boolean, debug: Boolean
    )
}
