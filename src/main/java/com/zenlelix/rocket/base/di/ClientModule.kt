/*
 * Declares the Kodein bindings for the shared HTTP stack: a singleton OkHttpClient assembled on a
 * reused builder with interceptors, a certificate store and an optional configurer hook, and a
 * singleton Retrofit joining that client, a base URL and JSON converters. Resolving Retrofit
 * resolves the client, so the client's prerequisites apply to it too.
 */
package com.zenlelix.rocket.base.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.net.converter.SafeConverterFactory
import com.zenlelix.rocket.base.ssl.trust.TrustCertificates
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("unused")
class ClientModule {

    companion object {

        // Optional hook applied to the OkHttp builder right before the client is built.
        var clientConfigurer: (OkHttpClient.Builder.() -> Unit)? = null

        val clientTag = DI.Module("kodein_module_client_tag") {
            bind<OkHttpClient.Builder>() with singleton {
                OkHttpClient.Builder()
            }
            bind<Retrofit.Builder>() with singleton {
                Retrofit.Builder()
            }
            bind<OkHttpClient>() with singleton {
                // The builder is itself a singleton, so these settings mutate the one shared
                // builder instance.
                val okBuilder = instance<OkHttpClient.Builder>()
                okBuilder.apply {
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                }
                // Both this unqualified list and the NETWORK-tagged list below must be bound, or
                // lookup fails when the client is first created.
                val interceptors = instance<List<Interceptor>>()
                // BaseApplication.instance must be set before the client is first requested.
                val certificates = TrustCertificates.createCertificateStore(BaseApplication.instance)
                interceptors.forEach { interceptor ->
                    okBuilder.addInterceptor(interceptor)
                }
                // Network interceptors wrap each actual network request, while the ones added
                // above run once per call.
                instance<List<Interceptor>>(ModuleConfig.NETWORK).forEach { okBuilder.addNetworkInterceptor(it) }
                okBuilder.run {
                    // Keeps at most 5 idle connections, each for up to 5 seconds.
                    connectionPool(ConnectionPool(5, 5, TimeUnit.SECONDS))
                    sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
                }
                // Runs last, so it can override the settings above; set it before first
                // resolution, because the built client is cached.
                clientConfigurer?.invoke(okBuilder)
                okBuilder.build()
            }
            val contentType = "application/json".toMediaType()
            // Skips unknown fields, accepts lenient input, replaces nulls or unknown enum values
            // with property defaults, and writes defaults when encoding.
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                encodeDefaults = true
            }
            val serializerAdapter = json.asConverterFactory(contentType)
            bind<Retrofit>() with singleton {
                val builder = instance<Retrofit.Builder>()
                builder.apply {
                    baseUrl(instance<HttpUrl>())
                    client(instance<OkHttpClient>())
                    // Retrofit tries factories in the order added, so this wrapper gets the first
                    // chance at every type.
                    addConverterFactory(SafeConverterFactory(serializerAdapter))
                    addConverterFactory(GsonConverterFactory.create())
                    addConverterFactory(GsonConverterFactory.create())
                }
                builder.build()
            }
        }
    }
}
