/*
 * Parses the whole item array in one Gson call, using a TypeToken for the generic list type; any
 * exception turns the entire result into null rather than dropping one item.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import com.google.gson.JsonArray
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap.TapPageData
import com.zenlelix.rocket.commonlibrary.network.GsonProvider

class GameOAuthStatusList : TapPageData<GameOAuthStatus>() {

    override fun parseItems(items: JsonArray?): List<GameOAuthStatus>? = runCatching {
        GsonProvider.gson.fromJson<ArrayList<GameOAuthStatus>>(items, GameOAuthStatusListTypeToken().type)
    }.getOrNull()
}
