/*
 * Builds the Retrofit instance for engine API calls on top of one lazily created OkHttpClient.
 * getRetrofitClient asks getOkHttpClient for the shared client, which can only be built once
 * BriroRex.config is set; before that, getRetrofitClient throws NullPointerException. The client
 * is cached after the first build, so a later change to the log level does not add or remove the
 * logging interceptor. Each getRetrofitClient call builds a new Retrofit that reads the current
 * apiHost.
 */
package com.zenlelix.rocket.brirorex.repository.api

import android.os.Build

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.network.AppNetworkManager

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object CommClientManager {

    private var okHttpClient: OkHttpClient? = null
    /**
     * Both timeouts are in seconds: 30 to connect and 60 per read.
     */
    private const val TIME_OUT_CONNECT: Long = 30
    private const val TIME_OUT: Long = 60


    private fun getOkHttpClient(): OkHttpClient? {
        if (okHttpClient == null) {
            // Returns null without caching until BriroRex.config is set, so a later call can
            // still build it.
            val config = BriroRex.config ?: return null
            val okBuilder = OkHttpClient.Builder().apply {
                connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS)
                readTimeout(TIME_OUT, TimeUnit.SECONDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppNetworkManager.protectOkHttp(this)
                }
                // 当日志等级既不是None也不是OnLine的时候，拦截器输出日志
                if (config.logLevel != BoosterLogLevel.None && config.logLevel != BoosterLogLevel.OnLine) {
                    addInterceptor(HttpLogInterceptor())
                }
            }
            okHttpClient = okBuilder.build()
        }
        return okHttpClient
    }

    /**
     * Failures are printed and then rethrown unchanged, so callers still receive them.
     */
    fun getRetrofitClient(): Retrofit {
        try {
            val client = getOkHttpClient() ?: throw NullPointerException("OkHttpClient is null")
            val retrofitBuilder = Retrofit.Builder().apply {
                baseUrl(BriroRex.config?.apiHost ?: "")
                client(client)
                addConverterFactory(GsonConverterFactory.create())
            }
            return retrofitBuilder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
