package com.zenlelix.rocket.model.discovery.subpage.search.repo

import api.SearchApi
import com.zenlelix.rocket.commonlibrary.bean.game.GameNewAddedBean
import com.zenlelix.rocket.commonlibrary.bean.user.TopWord
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchRepository {

    private val searchApi: SearchApi by lazy { SearchApi() }

    suspend fun getNewAddedGames(): Flow<ApiResult<GameNewAddedBean>> = searchApi.getNewAddedGames()

    // Picks one random top word from a successful result, otherwise emits null
    suspend fun getTopWordList(): Flow<TopWordItem?> {
        return searchApi.getTopWord().map {
            when(it) {
                is ApiResult.Success -> {
                    // A null or empty item list gives null; otherwise one entry is picked at random on each
                    // emission.
                    it.value.items?.randomOrNull(Random.Default)
                }
                else -> null
            }

        }
    }
    /**
     * Unlike getTopWordList, this passes the raw result through, failures included.
     */
    suspend fun getTopWord(): Flow<ApiResult<TopWord>> = searchApi.getTopWord()


}
