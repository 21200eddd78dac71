/*
 * Builds an authenticated, unsigned GET request to the identifier search endpoint, and its
 * response is parsed as GameMultiGetResp. Every setting is fixed in init, so each instance is
 * ready to send once it is constructed.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.search

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean.GameMultiGetResp
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import org.kodein.di.instance

class GameIdentifiersRequest(identifiers: List<String>) : BoosterClient<GameMultiGetResp>() {

    private val iXua: IXUAArchway by BaseApplication.instance.instance()

    init {
        requestMethod = HttpMethod.GET
        oauth = true
        signRequest = false
        parserClass = GameMultiGetResp::class.java
        path = "v1/game/search/identifiers"
        // Identifiers go in a header joined by commas, not in the query string, so the list ["a",
        // "b"] is sent as "a,b".
        headers["identifiers"] = identifiers.joinToString(",")
        headers["xua"] = iXua.getXua()
    }
}
