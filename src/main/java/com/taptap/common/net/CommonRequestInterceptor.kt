/*
 * Builds request URLs, passes GET and POST calls to a WebViewHost, and turns the Retrofit JSON
 * response into NetResult values emitted on a flow. Construction first initializes
 * LoginInfoManager with the default domain and its token URL. executeRequest removes a leading
 * slash from the path and builds the URL from defaultDomain. For POST, it also merges query maps
 * into the JSON body before sending it. handleJsonResponse emits the parsed data on success, or a
 * reported TapServerError carrying the status code on failure.
 */
package com.taptap.common.net

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.taptap.common.net.logininfo.LoginInfoManager
import com.taptap.common.net.v3.errors.TapServerError
import com.taptap.compat.net.TapApiManager
import app.clock.MonotonicTime
import app.time.resetByNow
import kotlinx.coroutines.flow.FlowCollector
import net.rentarex.HttpCallHandler
import net.rentarex.HttpMethod
import net.rentarex.NetResult
import net.rentarex.RequestParams
import net.sydalor.ApiResponse2
import net.alveto.buildSignedUrl
import retrofit2.Response
import webbridge.WebViewHost

/**
 * Keeps no mutable state of its own; the domain, Gson instance and host are fixed at construction.
 */
class CommonRequestInterceptor(
    private val context: Context,
    private val defaultDomain: String,
    private val gson: Gson,
    private val hookTap: WebViewHost
) : HttpCallHandler {

    override suspend fun <T> handleJsonResponse(
        emit: FlowCollector<NetResult<T>>, jsonElementResponse: Response<JsonElement>?, params: RequestParams<T>
    ): Boolean {
        // Called first, so a null response is also counted as a finished request.
        TapApiManager.getInstance().onRequestFinished()
        // A missing response is emitted as a default TapServerError; like every other path, this
        // returns true.
        if (jsonElementResponse == null) {
            emit.emit(NetResult.Failed(TapServerError()))
            return true
        }

        //网络请求成功
        if (jsonElementResponse.isSuccessful) {
            // The body is turned back into text and parsed as the ApiResponse2 envelope, whose
            // data element is then parsed with the request's parser.
            var response = gson.fromJson(jsonElementResponse.body().toString(), ApiResponse2::class.java)
            // The whole envelope goes to the host before the parsed data is emitted.
            saveBody(params, response)
            emit.emit(NetResult.Success(gson.fromJson(response.data, params.parser)))
        } else {
            //网络请求失败
            var error = TapServerError()
            // Any parse failure leaves error as the default instance; an envelope without data
            // still yields a default error that carries the envelope's now value.
            runCatching {
                error = gson.fromJson(jsonElementResponse.errorBody()?.string(), ApiResponse2::class.java)?.let {
                    (gson.fromJson(it.data, TapServerError::class.java) ?: TapServerError()).apply { now = it.now }
                } ?: TapServerError()
            }

            // Set after parsing, so the HTTP code is present whatever the error body contained.
            error.statusCode = jsonElementResponse.code()

            // Reporting happens before the emit, so MonotonicTime is already reset from the server
            // time when collectors see the failure.
            reportError(params, error)
            emit.emit(NetResult.Failed(error))
        }
        return true
    }

    override suspend fun <T> executeRequest(
        response: FlowCollector<NetResult<T>>,
        params: RequestParams<T>,
        headers: HashMap<String, String>?,
        jsonKeyValue: HashMap<String, String>?,
        encryptedKey: String
    ): String {

        var url = params.path
        // A path such as "/v1/list" becomes "v1/list" before it is appended to the domain.
        if (url.startsWith("/")) {
            url = url.substring(1)
        }

        when (params.method) {
            HttpMethod.GET -> {
                // For GET, the query maps go into the URL itself.
                url = buildUrl(url, false, params.queryMaps)
                hookTap.fetchData(url, headers, params.oauth, params.deviceOauth)
            }

            HttpMethod.POST -> {
                // For POST, the URL carries no query maps; they are copied into the body map
                // below, replacing body entries with the same key.
                url = buildUrl(url, true)

                // With a null body map, POST only builds the URL and nothing is sent to the host.
                if (jsonKeyValue != null) {
                    params.queryMaps?.run {
                        jsonKeyValue.putAll(this)
                    }

                    hookTap.sendRequest(url, headers, jsonKeyValue, params.oauth, params.deviceOauth)

                    // Unless the request opts out of signing, login info is fetched after sending,
                    // and any failure is rethrown to the caller.
                    if (!params.ignoreSign) {
                        // ensure loginInfo
                        runCatching {
                            hookTap.getLoginInfo()
                        }.onFailure {
                            throw it
                        }
                    }
                    // Receives the same merged map that was sent as the body.
                    hookTap.buildHeaders(context, jsonKeyValue)
                }
            }
        }

        return url
    }

    /**
     * Only TapServerError is emitted as a failure and answered with true; any other throwable
     * returns false without emitting.
     */
    override suspend fun <T> shouldRetryOnError(response: FlowCollector<NetResult<T>>, e: Throwable): Boolean {
        if (e is TapServerError) {
            response.emit(NetResult.Failed(e))
        } else {
            return false
        }
        return true
    }

    init {
        LoginInfoManager.getInstance().init(context, defaultDomain, gson, "${defaultDomain}/oauth/v1/token")
    }

    /**
     * Delegates to buildSignedUrl on defaultDomain with the path and the optional query map.
     */
    fun buildUrl(path: String, isSign: Boolean, queryMaps: Map<String, String>? = null): String {
        return defaultDomain.buildSignedUrl(path, queryMaps)
    }

    fun <T> reportError(params: RequestParams<T>, error: TapServerError) {
        MonotonicTime.resetByNow(error.now)
        hookTap.onError(params.deviceOauth, error, params.path)
    }

    fun <T> saveBody(params: RequestParams<T>, body: ApiResponse2) {
        hookTap.handleResult(body)
    }

}
