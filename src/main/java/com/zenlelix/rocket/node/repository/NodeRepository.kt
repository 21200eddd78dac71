package com.zenlelix.rocket.node.repository

import com.zenlelix.rocket.base.net.coroutines.CommRequestHandler
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.node.repository.service.NodeService

class NodeRepository {

    private val service: NodeService by lazy {
        NodeService()
    }

    /**
     * pageIndex and refresh never change in this class, so every call sends the same paging
     * arguments.
     */
    private var pageIndex = 0
    private var refresh = false
    private val timeout = 100L

    // The language tag is read once, before the request is handed to the executor
    suspend fun fetchNodeList() = LanguageHelper.getLanguageName().let { lang ->
        CommRequestHandler.instance.commRequest({
            service.fetchRegionList(lang)
        }, pageIndex, refresh, timeout)
    }
}
