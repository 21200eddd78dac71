/*
 * Builder collects a base URL and two ordered interceptor lists, and toModule publishes them as DI
 * singletons. Both lists are List<Interceptor>, so only the NETWORK tag tells the network list
 * apart. Building without a base URL throws IllegalArgumentException.
 */
package com.zenlelix.rocket.base.di

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Network settings gathered from every module's configure(); ClientModule reads them from DI.
 */
class ModuleConfig private constructor(builder: Builder) {

    private val baseUrl: HttpUrl = requireNotNull(builder.baseUrl) { "baseUrl is not set" }
    /**
     * Copies the builder's list, so interceptors added to the builder after build are not seen
     * here.
     */
    private val interceptors: List<Interceptor> = builder.interceptors.toList()
    private val networkInterceptors: List<Interceptor> = builder.networkInterceptors.toList()

    fun toModule() = DI.Module("kodein_module_config") {
        bind<HttpUrl>() with singleton { baseUrl }
        bind<List<Interceptor>>() with singleton { interceptors }
        bind<List<Interceptor>>(NETWORK) with singleton { networkInterceptors }
    }

    /**
     * A later baseUrl replaces an earlier one; interceptors run in the order added.
     */
    class Builder {
        internal var baseUrl: HttpUrl? = null
        internal val interceptors = mutableListOf<Interceptor>()
        internal val networkInterceptors = mutableListOf<Interceptor>()

        /**
         * toHttpUrl throws IllegalArgumentException for a string that is not an http or https URL,
         * so a bad base URL fails here.
         */
        fun baseUrl(url: String) = apply { baseUrl = url.toHttpUrl() }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun addNetworkInterceptor(interceptor: Interceptor) = apply { networkInterceptors.add(interceptor) }

        fun build() = ModuleConfig(this)
    }

    companion object {
        const val NETWORK = "network"

        fun builder() = Builder()
    }
}
