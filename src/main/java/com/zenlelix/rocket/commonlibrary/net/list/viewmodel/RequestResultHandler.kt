/*
 * Marks the page model as no longer loading, then passes the page result to it.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2

internal class RequestResultHandler<T: Any, P: PageData<T>>(private val model: PageModel<T, P>) {

    suspend operator fun invoke(result: Result2<P>) {
        // loading is already false while handleResult runs.
        model.loading = false
        model.handleResult(result)
    }
}
