/*
 * Sets up a login-required GET request, without cache, for the assistant tools list from the
 * TAP_TAP source. The response is parsed into AppInfoTapListParser.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms

import com.zenlelix.rocket.commonlibrary.net.DataRepository
import com.zenlelix.rocket.commonlibrary.net.RequestMethod
import com.zenlelix.rocket.commonlibrary.net.RequestSourceType
import app.parser.AppInfoTapListParser

class AssistantListRequest : DataRepository<AppInfoTapListParser>() {
    init {
        sourceType = RequestSourceType.TAP_TAP
        method = RequestMethod.GET
        needLogin = true
        useCache = false
        responseClass = AppInfoTapListParser::class.java
        path = "/assistant-tools/v1/list"
    }
}
