/*
 * Turns a game-list result into a flow of paged results by using ListResultFlowBuilder, fed the
 * input and the view model, as the flow body. The flow is cold, so nothing runs until a caller
 * collects it.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.paging.WrapGameBeanPage
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchResultInitCollector(
    private val viewModel: SearchResultViewModel
) {
    suspend operator fun invoke(
        listResultIn: Result2<GameListResult>
    ): Flow<Result2<WrapGameBeanPage>> {
        // flowOn moves only the builder's upstream work to the IO dispatcher, and collectors still
        // receive values in their own context.
        return flow(
            ListResultFlowBuilder(
                listResultIn,
                viewModel
            )
        ).flowOn(Dispatchers.IO)
    }
}
