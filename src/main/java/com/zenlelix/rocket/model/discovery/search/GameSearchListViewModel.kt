/*
 * Pages through game search results by keyword with unsigned GET requests parsed into
 * GameListResult. The base PageRequest calls applyParams to add the current keyword and an xua
 * value to each request.
 */
package com.zenlelix.rocket.model.discovery.search

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import org.kodein.di.instance

class GameSearchListViewModel(
    keyword: String
) : PageRequest<GameListResult>() {

    private var keyword: String = keyword

    /**
     * Resolved from the application's Kodein container through the delegate rather than passed in.
     */
    private val iXuaArchway: IXUAArchway by BaseApplication.instance.instance()

    init {
        requestMethod = HttpMethod.GET
        parserClass = GameListResult::class.java
        path = "v1/game/search/keyword"
        signRequest = false
    }

    override fun applyParams(arrayMap: HashMap<String, String>) {
        arrayMap["keyword"] = keyword
        arrayMap["xua"] = iXuaArchway.getXua()
    }

    /**
     * Only requests built after this call use the new keyword.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

}
