/*
 * Holds the shared auth token and a Retrofit client for API calls. The synchronized retrofitClient
 * getter caches the client together with the host it was built for, and rebuilds only when
 * BriroRex.config's apiHost changes. A change to the log level alone keeps the cached client.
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

/**
 * The engine's API client: Retrofit on BriroRexConfig.apiHost, with the signed-in user's token
 * and the API language sent as headers by HeaderInterceptor.
 */
object ApiClientManager {

    /**
     * Volatile so a token set on one thread is visible to buildHeaders calls on another.
     */
    @Volatile
    var token: String? = null

    private var client: Retrofit? = null
    private var clientHost: String? = null

    /**
     * Reads the token and config on every call, so later changes take effect without rebuilding
     * the client.
     */
    fun buildHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            // Each header is added only when its value is non-null and non-empty. For example, a
            // null token and an empty appId leave only Accept-Language, if it is set.
            token?.takeIf { it.isNotEmpty() }?.let { put("Authorization", "Bearer $it") }
            BriroRex.config?.apiLanguage?.takeIf { it.isNotEmpty() }?.let { put("Accept-Language", it) }
            BriroRex.config?.appId?.takeIf { it.isNotEmpty() }?.let { put("X-App-Id", it) }
        }
    }

    /** Built once per apiHost. */
    val retrofitClient: Retrofit
        @Synchronized get() {
            // A null config gives an empty host, which differs from a fresh clientHost of null and
            // so forces a build.
            val host = BriroRex.config?.apiHost ?: ""
            client?.takeIf { clientHost == host }?.let { return it }
            val okBuilder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppNetworkManager.protectOkHttp(okBuilder)
            }
            val level = BriroRex.config?.logLevel
            // HTTP logging is added for every level except None and OnLine, and a null level adds
            // none.
            if (level != null && level != BoosterLogLevel.None && level != BoosterLogLevel.OnLine) {
                okBuilder.addInterceptor(HttpLogInterceptor())
            }
            return Retrofit.Builder()
                .baseUrl(host)
                .client(okBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also {
                    client = it
                    clientHost = host
                }
        }
}
