package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

open class PageRequest<T: Any> : BoosterClient<T>() {

    /**
     * Subclasses add entries to the map here. The base leaves it unchanged.
     */
    open fun applyParams(params: HashMap<String, String>) {
        // default empty implementation
    }

    companion object {

        fun <T: Any> create(
            init: (PageRequest<T>.() -> Unit)? = null,
            params: HashMap<String, String>? = null,
            request: (suspend PageRequest<T>.(BoosterRequestParams<T>) -> Flow<Result2<T>>)? = null
        ): PageRequest<T> {
            // Every argument may be null, so a request can be built without init, params or
            // request.
            return PageRequestCreate<T>(init, params, request)
        }
    }
}
