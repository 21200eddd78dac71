/*
 * Registers API interface classes and later returns an implementation keyed by class.
 */
package com.zenlelix.rocket.base.integration

interface ServiceRegistry {
    fun register(vararg services: Class<*>)
    fun <T> getService(service: Class<T>): T
}
