/*
 * Posts an error Resource to the game LiveData, pairing the throwable with the data currently held
 * so earlier content survives the error.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.result.Resource

internal class LoadErrorHandler(
    private val model: HotRecommendViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.readGameLiveData().postValue(
            Resource.Error(
                e,
                model.readGameLiveData().value?.data
            )
        )
    }
}
