/*
 * Configures a paged GET request that requires login, has caching enabled and parses its response
 * into AppWrapperListParser.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.taptap.compat.net.http.HttpMethod
import com.zenlelix.rocket.commonlibrary.bean.app.AppWrapperListParser
import com.zenlelix.rocket.commonlibrary.net.list.pager.PagerParams

class ByMeAppListRequest : PagerParams<AppWrapperListParser>() {

    init {
        method = HttpMethod.GET
        url = "/user-app/v2/by-me"
        isRequireLogin = true
        cacheEnabled = true
        dataClass = AppWrapperListParser::class.java
    }

    /**
     * Adds a fixed sort value to the query parameters of each request.
     */
    override fun buildParams(params: HashMap<String, String>) {
        params["sort"] = "updated"
    }

}
