/*
 * Registers app-wide Kodein singletons: a repository manager built on the container's Retrofit
 * instance, and one shared Gson.
 */
package com.zenlelix.rocket.base.di

import com.google.gson.Gson
import com.zenlelix.rocket.base.integration.IRepositoryManager
import com.zenlelix.rocket.base.integration.RepositoryManagerImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

val appTag = DI.Module("kodein_module_app_tag") {
    bind<IRepositoryManager>() with singleton {
        // Resolving this pulls in the Retrofit singleton and, through it, the whole OkHttp client
        // chain.
        val retrofit = instance<Retrofit>()
        RepositoryManagerImpl(retrofit)
    }
    bind<Gson>() with singleton {
        Gson()
    }
}
