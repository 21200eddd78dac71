/*
 * Creates a Retrofit proxy for each API interface once per class name and caches it in insertion
 * order. Repeated register calls for the same interface reuse the first proxy.
 */
package com.zenlelix.rocket.base.integration

import retrofit2.Retrofit
import java.util.LinkedHashMap

class RetrofitServiceRegistry(retrofit: Retrofit) : ServiceRegistry {

    private val retrofit: Retrofit

    private val services = LinkedHashMap<String, Any>()

    init {
        this.retrofit = retrofit
    }

    override fun register(vararg services: Class<*>) {
        for (service in services) {
            if (!this.services.containsKey(service.name)) {
                this.services[service.name] = retrofit.create(service)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(service: Class<T>): T {
        // Returns null for a class that was not registered first.
        return services.get(service.name) as T
    }
}
