/*
 * Maps a lazily built MessageApi's message-list flow to one timestamp per emission.
 */
package com.zenlelix.rocket.tap.message

import api.MessageApi
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlinx.coroutines.flow.map

class MessageRepository {

    private val service by lazy { MessageApi() }

    /**
     * A non-success result, or null or empty pages, yields null.
     */
    suspend fun loadMessageList() = service.getMessageList().map {
        (it as? ApiResult.Success)?.value?.pages?.lastOrNull()?.createAt
    }
}
