/*
 * Builds request URLs, sends GET, POST or DELETE calls through a Retrofit service and turns each
 * response into a value of type T. A relative path is joined to the Retrofit base URL. GET
 * parameters go into the query string, while POST and DELETE send them as a JSON body, and every
 * URL passes through urlSigner before sending. Responses from the base URL are unwrapped from a
 * code/data envelope, and a timestamp-limit code can reset the server clock and repeat the call
 * once. requestCore throws on errors, while load wraps every outcome in Result2.
 */
package com.zenlelix.rocket.request.brirorex

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.net.api.HttpApi
import com.zenlelix.rocket.datasource.DataSource2
import com.zenlelix.rocket.common.request.brirorex.bean.BoosterTimeResp
import com.zenlelix.rocket.brirorex.time.ServerTimeOffset
import com.zenlelix.rocket.brirorex.url.QueryUrlSigner
import com.zenlelix.rocket.brirorex.url.UrlSigner
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.extension.toStringMap
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.response.BriroRexResponse
import com.zenlelix.rocket.commonlibrary.response.BriroRexResult
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import org.kodein.di.instance
import retrofit2.HttpException
import retrofit2.Retrofit

class BriroRexRequest2: DataSource2 {

    private val retrofit: Retrofit by BaseApplication.instance.di.instance()

    /**
     * Reading baseUrl here resolves retrofit while the object is constructed, so the DI container
     * must already hold a Retrofit binding. The same string later decides whether a response gets
     * envelope parsing.
     */
    private val baseUrl = retrofit.baseUrl().toString()

    private val gson: Gson by BaseApplication.instance.di.instance()

    private val apiService: HttpApi by lazy {
        retrofit.create(HttpApi::class.java)
    }

    private val urlSigner: UrlSigner by lazy {
        QueryUrlSigner()
    }

    private fun resolveUrl(url: String, ignoreUrlParams: Boolean, queryBody: Map<String, String>?): String {
        var resolvedUrl = url

        // 1. 处理基础URL
        if (!resolvedUrl.startsWith("http")) {
            resolvedUrl = if (resolvedUrl.startsWith("/")) {
                baseUrl + resolvedUrl.removePrefix("/")
            } else {
                baseUrl + resolvedUrl
            }
        }

        // 2. 处理查询参数
        if (! ignoreUrlParams && ! queryBody.isNullOrEmpty()) {
            val urlWithParams = StringBuilder(resolvedUrl)
            urlWithParams.append("?")

            try {
                // 拼接参数
                queryBody.entries.forEach { entry ->
                    val key = entry.key
                    val value = entry.value
                    urlWithParams.append("$key=${URLEncoder.encode(value, "UTF-8")}")
                    // 添加 &
                    if (key != queryBody.keys.last()) {
                        urlWithParams.append("&")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            resolvedUrl = urlWithParams.toString()
        }

        return resolvedUrl
    }

    /**
     * Retry policy: delay runs before the decision, so even a BoosterApiException waits
     * retryDelayTime before it propagates. Other failures, such as HttpException or IO errors, are
     * retried while attempt < retryTimes. With retryTimes = 2, the request makes at most 3
     * attempts.
     */
    private suspend fun <T> requestCore(params: BoosterRequestParams<T>): Flow<T> {
        return flow {
            val body = params.queryBody?.toStringMap()
            // GET encodes the parameters into the URL. POST and DELETE leave the URL bare and send
            // queryBody as JSON further down.
            val url = when(params.requestMethod) {
                HttpMethod.GET -> {
                    resolveUrl(params.path, false, body)
                }
                HttpMethod.POST, HttpMethod.DELETE -> {
                    resolveUrl(params.path, true, body)
                }
            }
            // Signing happens after the query string is added, so for GET the parameters are part
            // of what urlSigner receives.
            val newUrl = urlSigner.signPath(url, params)
            val parserClass = params.parser ?: throw IllegalStateException("parser is null")

            val response = when(params.requestMethod) {
                HttpMethod.GET -> {
                    apiService.get(newUrl)
                }
                HttpMethod.POST -> {
                    apiService.post(
                        newUrl,
                        params.queryBody?.toJson().fromJson(JsonObject::class.java)
                    )
                }
                HttpMethod.DELETE -> {
                    apiService.delete(
                        newUrl,
                        params.queryBody?.toJson().fromJson(JsonObject::class.java)
                    )
                }
            }

            val responseBody = response.body()
            // A non-2xx status or an empty body throws HttpException, which the retry policy
            // treats as retryable.
            if (!response.isSuccessful || responseBody == null) {
                throw HttpException(response)
            }

            // 如果不是Booster的URL，直接返回Body
            if (!newUrl.startsWith(baseUrl)) {
                // A URL outside baseUrl is parsed directly into T. Only baseUrl responses carry
                // the BriroRexResponse wrapper with code and data.
                emit(responseBody.toString().fromJson<T>(parserClass))
                return@flow
            }

            // 如果是Booster的URL
            val res = gson.fromJson(responseBody, BriroRexResponse::class.java)

            when(res.code) {
                BriroRexApiError.OK.value -> {
                    emit(res.data?.toString().fromJson<T>(parserClass))
                }
                // The repeated call is a new requestCore flow with its own retry budget. It uses
                // the timestamp carried in data after ServerTimeOffset has been updated.
                BriroRexApiError.ILLEGAL_TS_LIMIT_ERROR.value -> {
                    if (params.calibrateTime) {
                        val timestamp = res.data?.toString().fromJson(BoosterTimeResp::class.java).timestamp
                        // A missing or non-positive timestamp cannot calibrate anything, so it
                        // fails as a business error that is not retried.
                        if (timestamp > 0) {
                            ServerTimeOffset.setServerTime(timestamp)
                            emitAll(requestCore(params.copy(calibrateTime = false))) // 不再重新校准时间避免循环校准
                        } else {
                            throw BoosterApiException(BriroRexResult(res.code, res.message))
                        }
                    } else {
                        throw BoosterApiException(BriroRexResult(res.code, res.message))
                    }
                }
                else -> throw BoosterApiException(BriroRexResult(res.code, res.message))
            }

        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                delay(params.retryDelayTime) // 延迟重试
                (cause !is BoosterApiException && attempt < params.retryTimes) // 仅在非业务错误且小于重试次数内重试
            }
            .catch { cause ->
                throw cause
            }
    }

    /**
     * Errors become Result2.Failed, so collectors of load never receive an exception.
     */
    override suspend fun <T> load(params: BoosterRequestParams<T>): Flow<Result2<T>> = flow {
        // Since catch sits before collect, a failure after retries emits one Result2.Failed in
        // place of a Success.
        requestCore(params)
            .catch { emit(Result2.Failed(it)) }
            .collect { emit(Result2.Success(it)) }
    }
}
