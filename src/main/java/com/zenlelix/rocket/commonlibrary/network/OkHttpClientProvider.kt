/*
 * Builds two OkHttp clients and a Retrofit on each, creating each on first use and reusing it
 * afterwards. Both clients share one 10 MiB disk cache. The standard client uses 60 s read and
 * write timeouts; the long client uses 120 s connect, read and write timeouts. When
 * AppDeviceHelper.isDebugMode() is true, both log full bodies.
 */
package com.zenlelix.rocket.commonlibrary.network

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object OkHttpClientProvider {

    private var retrofit: Retrofit? = null

    private var okHttpClient: OkHttpClient? = null

    private var longOkHttpClient: OkHttpClient? = null

    private var longRetrofit: Retrofit? = null

    /**
     * Lazy, so the application's filesDir is read only when the first client is built; both
     * clients write to the same v3cache directory.
     */
    private val sharedCache: Cache by lazy {
        Cache(File(BaseApplication.instance.filesDir, "v3cache"), 10L * 1024L * 1024L)
    }

    /**
     * Synchronized, so concurrent first calls build a single client.
     */
    @Synchronized
    fun getOkHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            OkHttpClient.Builder().apply {
                cache(sharedCache)
                protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))

                readTimeout(60L, TimeUnit.SECONDS)
                writeTimeout(60L, TimeUnit.SECONDS)
                if (AppDeviceHelper.isDebugMode()) {
                    // BODY level logs the headers and full bodies of every request and response.
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
                okHttpClient = build()
            }
        }
        return okHttpClient!!
    }

    @Synchronized
    fun getLongOkHttpClient(): OkHttpClient {
        if (longOkHttpClient == null) {
            OkHttpClient.Builder().apply {
                cache(sharedCache)
                connectTimeout(120L, TimeUnit.SECONDS)
                readTimeout(120L, TimeUnit.SECONDS)
                writeTimeout(120L, TimeUnit.SECONDS)
                protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
                if (AppDeviceHelper.isDebugMode()) {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
                longOkHttpClient = build()
            }
        }
        return longOkHttpClient!!
    }

    /**
     * The first call builds the instance with the long client and a GsonConverterFactory; later
     * calls return that same instance.
     */
    fun getLongRetrofit(bastUrl: String): Retrofit {
        if (longRetrofit == null) {
            longRetrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(getLongOkHttpClient())
                .baseUrl(bastUrl)
                .build()
        }
        return longRetrofit!!
    }

    /**
     * The first call builds the instance on the standard client; later calls return that same
     * instance.
     */
    fun getRetrofit(bastUrl: String): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(bastUrl)
                .client(getOkHttpClient())
                .build()
        }
        return retrofit!!
    }

}
