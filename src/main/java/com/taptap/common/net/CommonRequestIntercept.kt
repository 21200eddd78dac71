/*
 * Bridges a generic request pipeline to the WebBridge hook. fetch turns RequestParams into a full
 * URL on defaultDomain and lets the hook add headers and POST fields. handleResponse turns a
 * Retrofit JSON response into a Result2 and emits it on the collector. handleError forwards only
 * TapServerError failures. Creating an instance also initializes the TokenManager singleton.
 */
package com.taptap.common.net

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.taptap.common.net.auth.token.TokenManager
import com.taptap.common.net.bridge.WebBridge
import com.taptap.common.net.response.NetResponse
import com.taptap.common.net.util.RequestUtils
import com.taptap.common.net.v3.errors.TapServerError
import com.taptap.environment.TimeOffset
import com.taptap.environment.time.resetOffset
import kotlinx.coroutines.flow.FlowCollector
import compat.net.api.TapApiManager
import network.request.HttpMethod
import network.request.RequestHandler
import network.request.RequestParams
import network.request.Result2
import retrofit2.Response

class CommonRequestIntercept(private val context: Context,
                             private val defaultDomain: String,
                             private val gson: Gson,
                             private val hookTap: WebBridge
) : RequestHandler {

    init {
        // The token endpoint is defaultDomain with "/oauth/v1/token" appended.
        TokenManager.getInstance().init(context, defaultDomain, gson, "$defaultDomain/oauth/v1/token")
    }

    override suspend fun <T> fetch(collector: FlowCollector<Result2<T>>, params: RequestParams<T>, headers: HashMap<String, String>, fields: HashMap<String, String>?, url: String?): String {
        var path = params.path
        // Only one leading slash is removed, so "/a/b" becomes "a/b" and "//a" becomes "/a".
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        return when (params.method) {
            // For GET the query maps are encoded into the URL itself, and the hook receives that
            // final URL together with the headers and both auth flags.
            HttpMethod.GET -> buildRequestUrl(path, false, params.queryMaps).also {
                hookTap.requestWithRetry(it, headers, params.oauth, params.deviceOauth)
            }
            HttpMethod.POST -> {
                // For POST the URL carries no query string; query maps are merged into fields
                // instead, replacing fields with the same key. When fields is null no hook call
                // happens and only the URL is returned.
                var requestUrl = buildRequestUrl(path, true)
                if (fields != null) {
                    params.queryMaps?.let { fields.putAll(it) }
                    hookTap.requestWithExtras(requestUrl, headers, fields, params.oauth, params.deviceOauth)
                    if (!params.ignoreSign) {
                        // Reads loginInfo only to surface its failure: any exception it throws is
                        // rethrown, which aborts the fetch before buildHeaders runs.
                        runCatching { hookTap.loginInfo }.exceptionOrNull()?.let { throw it }
                    }
                    hookTap.buildHeaders(context, fields)
                }
                requestUrl
            }
            else -> path
        }
    }

    /**
     * Always returns true, so every response, including a null one, counts as handled and produces
     * exactly one emitted result.
     */
    override suspend fun <T> handleResponse(collector: FlowCollector<Result2<T>>, response: Response<JsonElement>?, params: RequestParams<T>): Boolean {
        if (response == null) {
            collector.emit(Result2.Failed(TapServerError()))
            return true
        }

        if (response.isSuccessful) {
            // The JsonElement body is reserialized with toString and parsed as a NetResponse
            // envelope. The hook sees it before its data is parsed with params.parser.
            val successBody = gson.fromJson(response.body().toString(), NetResponse::class.java)
            handleBody(params, successBody)
            val success = Result2.Success(gson.fromJson<T>(successBody.data, params.parser))
            collector.emit(success)
        } else { //  失败了
            // The error body's data field becomes the TapServerError, and the envelope's now is
            // copied onto it. A missing body, null data or any parse exception all fall back to an
            // empty TapServerError.
            val error = runCatching {
                gson.fromJson(response.errorBody()?.string(), NetResponse::class.java)
                        ?.let {
                            val error = gson.fromJson(it.data, TapServerError::class.java)
                            error?.now = it.now
                            error
                        }
                        ?: TapServerError()
            }.getOrElse { TapServerError() }
            // The HTTP status code is set on every error, including the fallback ones.
            error.statusCode = response.code()
            reportError(params, error)
            collector.emit(Result2.Failed(error))
        }
        return true
    }

    /**
     * Any throwable other than TapServerError returns false and is not emitted here.
     */
    override suspend fun <T> handleError(collector: FlowCollector<Result2<T>>, error: Throwable): Boolean {
        if (error is TapServerError) {
            collector.emit(Result2.Failed(error))
            return true
        }
        return false
    }

    /**
     * Delegates to RequestUtils.buildUrl with defaultDomain, the trimmed path and an optional
     * query map.
     */
    fun buildRequestUrl(path: String, isPost: Boolean, map: Map<String, String>? = null): String = RequestUtils.buildUrl(defaultDomain, path, map)

    /**
     * The time offset is reset from the server's now before the hook sees the error. The hook
     * receives the untrimmed params.path.
     */
    fun <T> reportError(params: RequestParams<T>, error: TapServerError) {
        TimeOffset.resetOffset(error.now)
        hookTap.interceptError(params.deviceOauth, error, params.path)
    }

    fun <T> handleBody(params: RequestParams<T>, body: NetResponse) {
        hookTap.handleResult(body)
    }

}
