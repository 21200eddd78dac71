/*
 * Repository manager built from a Retrofit, holding an empty service map.
 */
package com.zenlelix.rocket.base.integration

import retrofit2.Retrofit

class RepositoryManagerImpl(retrofit: Retrofit) : IRepositoryManager {

    private val services = mutableMapOf<String, Any>()
}
