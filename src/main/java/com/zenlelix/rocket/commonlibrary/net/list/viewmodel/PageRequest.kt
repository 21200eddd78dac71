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

    /**
     * The query map sent with every request; defaultParams carries this same map.
     */
    fun getQueryBody(): HashMap<String, String> = headers

    fun setQueryBody(body: Map<String, String>) {
        if (body === headers) return
        headers.clear()
        headers.putAll(body)
    }

    fun getRequestParams(): BoosterRequestParams<T> = defaultParams

    companion object {

        fun <T: Any> create(
            init: (PageRequest<T>.() -> Unit)? = null,
            params: HashMap<String, String>? = null,
            flowRunner: (suspend (PageRequest<T>, BoosterRequestParams<T>) -> Flow<Result2<T>>)? = null
        ): PageRequest<T> {
            // Every argument may be null, so a request can be built without init, params or
            // flowRunner.
            return PageRequestCreate<T>(init, params, flowRunner)
        }
    }
}

/**
 * The request PageRequest.create builds: init configures it, params seed its query map, and
 * flowRunner (when given) produces each page's flow instead of the booster API.
 */
private class PageRequestCreate<T : Any>(
    init: (PageRequest<T>.() -> Unit)?,
    private val params: HashMap<String, String>?,
    private val flowRunner: (suspend (PageRequest<T>, BoosterRequestParams<T>) -> Flow<Result2<T>>)?
) : PageRequest<T>() {

    init {
        init?.invoke(this)
        params?.let { headers.putAll(it) }
        applyParams(headers)
    }

    override suspend fun executeDefault() = execute(defaultParams)

    // The fixed params go with every page: PageModel clears the query before each one.
    override suspend fun execute(params: BoosterRequestParams<T>): Flow<Result2<T>> {
        this.params?.let { (params.queryBody as? HashMap<String, String>)?.putAll(it) }
        return flowRunner?.invoke(this, params) ?: dispatch(params)
    }
}
