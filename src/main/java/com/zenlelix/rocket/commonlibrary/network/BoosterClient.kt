/*
 * Holds the settings for one request in public fields. executeDefault turns those fields into
 * BoosterRequestParams, and dispatch hands them to the IBriroRexApi resolved from the
 * application's Kodein container. The caller gets back that API's Flow of Result2.
 */
package com.zenlelix.rocket.commonlibrary.network

import com.zenlelix.rocket.base.app.BaseApplication
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

open class BoosterClient<T> {
    var oauth = false
    var signRequest = true
    var requestMethod: HttpMethod = HttpMethod.GET
    var requestSource = RequestSource.TAP_BOOSTER
    var path: String = ""
    var parserClass: Class<T>? = null
    val headers = HashMap<String, String>()

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * Built once on first access, so changes to the fields after that are not seen. headers is
     * sent as the query body and signRequest as deviceOauth.
     */
    val defaultParams: BoosterRequestParams<T> by lazy {
        BoosterRequestParams(
            requestMethod = requestMethod,
            requestSourceType = requestSource,
            path = path,
            parser = parserClass,
            queryBody = headers,
            oauth = oauth,
            deviceOauth = signRequest
        )
    }

    open suspend fun executeDefault() = dispatch(defaultParams)

    open suspend fun execute(params: BoosterRequestParams<T>) = dispatch(params)

    suspend fun dispatch(params: BoosterRequestParams<T>): Flow<Result2<T>> {
        // Branches on the method the params carry: GET, DELETE, and anything else through post.
        return when (params.requestMethod) {
            HttpMethod.GET -> iBriroRexApi.get(params)
            // Requires a non-null parser; a null one throws here.
            HttpMethod.DELETE -> iBriroRexApi.deleteWithSource(params.requestSourceType, params.path, params.oauth, params.queryBody, params.parser!!)
            else -> iBriroRexApi.post(params)
        }
    }
}
