package com.zenlelix.rocket.base.di

import com.zenlelix.rocket.base.image.ImageDispatcher
import com.zenlelix.rocket.base.image.ImageEngine
import com.zenlelix.rocket.base.net.imageloader.glide.GlideImageLoader
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object NetworkModule {

    /**
     * Image loading over the network: the Glide engine and the dispatcher that hands it requests.
     */
    fun networkModule() = DI.Module("kodein_module_network") {
        bind<ImageEngine>() with singleton { GlideImageLoader() }
        bind<ImageDispatcher>() with singleton { ImageDispatcher(instance()) }
    }
}
