/*
 * Gives search screens access to DiscoveryRemoteSource, which is created on first use. It passes
 * newly added games and top words through, and can narrow the top words to one random pick.
 */
package com.zenlelix.rocket.model.discovery.search

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.model.discovery.api.brirorex.DiscoveryRemoteSource
import kotlinx.coroutines.flow.map

class SearchRepo {

    private val apiService by lazy {
        DiscoveryRemoteSource()
    }

    suspend fun getNewAddedGames() = apiService.fetchNewAddedGames()

    // Emits one random top word of a successful response, otherwise null
    suspend fun getTopWordList() = apiService.fetchTopWords().map {
        if (it is Result2.Success) it.value.topWords?.randomOrNull() else null
    }

    suspend fun getTopWords() = apiService.fetchTopWords()
}
