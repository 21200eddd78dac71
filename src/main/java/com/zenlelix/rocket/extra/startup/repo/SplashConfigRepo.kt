/*
 * Keeps the splash ad config in a state flow that starts from the cached copy and is refreshed
 * from the remote source on request. A refresh marks the state as loading and fetches the config.
 * On success it carries cached shown times over by ad id, preloads the images, saves the config
 * and publishes it. On failure it publishes an error that still holds the cached config.
 */
package com.zenlelix.rocket.extra.startup.repo

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.image.ImageEngine
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import com.zenlelix.rocket.extra.startup.splash.source.RemoteSplashConfigDs
import com.zenlelix.rocket.extra.startup.splash.source.SplashAdCache
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.kodein.di.instance

object SplashConfigRepo {

    private val cache = SplashAdCache()
    private val remoteDs = RemoteSplashConfigDs()
    private val scope = MainScope()

    val splashAdState: MutableStateFlow<Resource<SplashAdConfig>>

    init {
        val splashAdConfig = cache.getSplashAdConfig()
        // The state starts as Error with a null throwable rather than Loading, so the first
        // refresh is not skipped by the loading guard, and the cached config (possibly null) is
        // still readable through data.
        splashAdState = MutableStateFlow(Resource.Error(throwable = null, data = splashAdConfig))
    }

    fun refreshSplashAdConfig() {
        if (splashAdState.value is Resource.Loading) {
            return
        }
        // Keeps the previous data visible while loading; later calls then return early until this
        // fetch ends.
        splashAdState.value = Resource.Loading(splashAdState.value.data)
        scope.launch {
            // Read again from the cache, so both the merge and the failure state use the last
            // saved config.
            val oldData = cache.getSplashAdConfig()
            val result = remoteDs.getSplashAdConfig()
            result.onSuccess { configs ->
                // Carry over the last shown time of ads that were already cached
                configs.boosterSplashAds?.forEach { config ->
                    oldData ?: return@forEach
                    oldData.boosterSplashAds ?: return@forEach
                    // A new ad with no cached ad of the same id keeps its own lastShowedAt.
                    val oldConfig = oldData.boosterSplashAds.find { config.id == it.id }
                        ?: return@forEach
                    config.lastShowedAt = oldConfig.lastShowedAt
                }
                // Preload the ad images
                launch {
                    val imageLoaderStrategy: ImageEngine by BaseApplication.instance.di.instance()
                    configs.boosterSplashAds?.forEach { ad ->
                        if (ad.pic16by9 != null) {
                            val request = ImageRequest.newBuilder().apply {
                                setContext(BaseApplication.instance)
                                setUrl(ad.pic16by9)
                            }.build()
                            imageLoaderStrategy.load(request)
                        }

                        if (ad.pic4by3 != null) {
                            val request = ImageRequest.newBuilder().apply {
                                setContext(BaseApplication.instance)
                                setUrl(ad.pic4by3)
                            }.build()
                            imageLoaderStrategy.load(request)
                        }
                    }
                }
                // Saved after the merge, so the carried-over shown times persist.
                cache.saveSplashAdConfig(configs)
                splashAdState.value = Resource.Success(configs)
            }
            result.onFailure {
                splashAdState.value = Resource.Error(it, oldData)
            }
        }
    }
}
