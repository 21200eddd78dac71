/*
 * Builds an unsigned GET request with OAuth to the assistant-tools list endpoint, and parses the
 * response into AppInfoTapList.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfoTapList
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.RequestSource

class AppListRequest : BoosterClient<AppInfoTapList>() {

    init {
        requestSource = RequestSource.TAP_TAP
        requestMethod = HttpMethod.GET
        oauth = true
        signRequest = false
        // The parser class matches the BoosterClient type argument, AppInfoTapList.
        parserClass = AppInfoTapList::class.java
        path = "/assistant-tools/v1/list"
    }
}
