package com.taptap.common.net.bridge

import android.content.Context
import androidx.annotation.WorkerThread
import com.taptap.common.net.LoginInfo
import com.taptap.common.net.RequestSigner
import com.taptap.common.net.response.NetResponse
import com.taptap.environment.TimeOffset
import com.taptap.environment.time.resetOffset

interface WebBridge {

    val loginInfo: LoginInfo

    fun buildUrl(url: String, params: Map<String, String>?): String?

    fun buildHeaders(context: Context, unsignedMap: MutableMap<String, String>): MutableMap<String, String>

    /**
     * Overriding functions inherit the default of true for isDevicePerm and may not declare
     * a default of their own.
     */
    fun prepareWebViewAddParam(
        url: String,
        headers: MutableMap<String, String>, isDevicePerm: Boolean = true
    )

    val defaultNetClient: RequestSigner

    val netClient: RequestSigner

    fun interceptError(
        devicesOauth: Boolean, throwlable: Throwable,
        url: String?
    )

    /**
     * Syncs the local time offset with the server time of the response.
     */
    fun handleResult(result: NetResponse) {
        // This runs for every handled result, so a response without "now" still calls resetOffset,
        // with 0.
        TimeOffset.resetOffset(result.now)
    }

    /**
     * Declared as blocking and throwing, so call it off the main thread and catch Exception.
     */
    @WorkerThread
    @Throws(Exception::class)
    fun requestWithRetry(
        url: String, headers: MutableMap<String, String>,
        isDevicePerm: Boolean, toastEnable: Boolean
    )

    @WorkerThread
    @Throws(Exception::class)
    fun requestWithExtras(
        url: String, headers: MutableMap<String, String>,
        params: MutableMap<String, String>?, isDevicePerm: Boolean, toastEnable: Boolean
    )
}
