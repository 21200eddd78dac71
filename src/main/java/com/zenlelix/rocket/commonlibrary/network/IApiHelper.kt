/*
 * Contract for request helpers covering server time, error messages, request signing, parameter
 * encryption and call tracking. INSTANCE resolves the implementation from the application's Kodein
 * container.
 */
package com.zenlelix.rocket.commonlibrary.network

import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

interface IApiHelper {

    fun getServerTime(): Long

    fun parseError(t: Throwable): String

    fun buildSignature(path: String, params: Map<String, String>): String

    fun encryptParams(params: Map<String, String>): Map<String, String>

    fun trackRequest(alias: String, params: Map<String, String>?, isError: Boolean)

    fun logEvent(isError: Boolean, params: Map<String, String>?, sign: String, url: String)

    companion object {
        val INSTANCE: IApiHelper by BaseApplication.instance.di.instance()
    }
}
