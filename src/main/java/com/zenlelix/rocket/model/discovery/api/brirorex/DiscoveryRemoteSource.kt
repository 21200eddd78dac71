/*
 * Fetches two kinds of discovery data through the injected IBriroRexApi: newly added games and top
 * search words. Each call is a suspend request on a fixed path, parsed into its bean class with
 * encoding turned off.
 */
package com.zenlelix.rocket.model.discovery.api.brirorex

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.game.GameNewAddedBean
import com.zenlelix.rocket.commonlibrary.bean.user.TopWord
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import org.kodein.di.instance

internal class DiscoveryRemoteSource : ServiceLocator() {

    /**
     * Resolved from the locator's scope the first time a fetch uses it.
     */
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    suspend fun fetchNewAddedGames() = iBriroRexApi.requestBoosterWithParams<GameNewAddedBean>(
        "v1/game/added",
        clazz = GameNewAddedBean::class.java,
        isEncode = false
    )

    suspend fun fetchTopWords() = iBriroRexApi.requestBoosterWithParams<TopWord>(
        "v1/game/topWord",
        clazz = TopWord::class.java,
        isEncode = false
    )
}
