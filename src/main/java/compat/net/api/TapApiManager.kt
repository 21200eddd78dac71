/*
 * Runs GET and POST requests through a shared, ordered list of RequestHandler interceptors and
 * returns each outcome as a cold Flow of Result2, run on the IO dispatcher. For each request,
 * every interceptor's fetch fills the query maps (and the form field maps for POST) and passes the
 * URL along from one handler to the next. The Retrofit instances from setRetrofits then make the
 * call. An interceptor may claim the response or the error, which ends the flow with nothing
 * emitted. Otherwise the flow emits a Success, or a Failed chosen by exception type. setRetrofits
 * must run first, or no HTTP call is made.
 */
package compat.net.api

import network.request.HttpMethod
import network.request.RequestHandler
import network.request.RequestParams
import network.request.Result2
import com.taptap.compat.net.errors.TapError
import com.taptap.compat.net.errors.TapNoConnectError
import com.taptap.compat.net.errors.TapOtherError
import com.taptap.compat.net.errors.TapTimeoutError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

class TapApiManager private constructor() {
	companion object {
		val instance: TapApiManager = SingletonHolder.manager
	}

	/**
	 * Handlers run in the order they were added. Copy-on-write lets add or clear happen while a
	 * flow is iterating, because each forEach walks a snapshot.
	 */
	private val interceptors = CopyOnWriteArrayList<RequestHandler>()
	var retrofit: Retrofit? = null
		private set
	var retrofitForPost: Retrofit? = null
		private set

	fun addInterceptor(interceptor: RequestHandler) {
		interceptors.add(interceptor)
	}

	fun clearInterceptors() {
		interceptors.clear()
	}

	suspend operator fun <T> get(
		request: RequestParams<T>
	) = getInner(request)

	suspend fun <T> getWithParams(
		isOAuth: Boolean,
		isDeviceOAuth: Boolean,
		url: String,
		queryMaps: Map<String, String>,
		clazz: Class<T>
	): Flow<Result2<T>> {
		return getInner(
			RequestParams(
				HttpMethod.GET,
				isOAuth,
				isDeviceOAuth,
				url,
				queryMaps,
				clazz
			)
		)
	}


	private suspend fun <T> getInner(request: RequestParams<T>): Flow<Result2<T>> = flow {
		var success: Result2<T>? = null
		try {
			val queryMaps = HashMap<String, String>()
			var newUrl: String? = null
			interceptors.forEach {
				newUrl = it.fetch(this, request, queryMaps, null, newUrl)
			}
			val response = retrofit?.create(ApiService::class.java)?.let {
				return@let newUrl?.let { u -> it.get(u, queryMaps) }
			}
			// an interceptor returning true has taken over the response
			interceptors.forEach {
				// The first handler returning true ends the flow. Later handlers are not asked.
				if (it.handleResponse(this, response, request)) {
					return@flow
				}
			}

			success = Result2.Success(response?.body() as T)
		} catch (e: Throwable) {
			// Handlers get the error in order. The first that returns true stops the flow with no
			// Failed emitted.
			interceptors.forEach {
				if (it.handleError(this, e)) {
					return@flow
				}
			}
			// TapError passes through unchanged. Socket and connect timeouts become
			// TapTimeoutError, refused connections and unknown hosts become TapNoConnectError, and
			// anything else becomes TapOtherError.
			emit(
				when (e) {
					is TapError -> Result2.Failed(e)
					is SocketTimeoutException -> Result2.Failed(TapTimeoutError(e))
					is ConnectTimeoutException -> Result2.Failed(TapTimeoutError(e))
					is ConnectException -> Result2.Failed(TapNoConnectError(e))
					is UnknownHostException -> Result2.Failed(TapNoConnectError(e))
					is IOException -> Result2.Failed(TapOtherError(e))
					else -> Result2.Failed(TapOtherError(e))
				}
			)
		}
		// Success is emitted outside the try. This keeps an exception thrown by a downstream
		// collector from being caught above and reported as a Failed.
		success?.let { emit(it) }
	}.flowOn(Dispatchers.IO)

	suspend fun <T> getByUrl(
		url: String,
		queryMaps: Map<String, String>,
		clazz: Class<T>
	): Flow<Result2<T>> {
		return getInner(
			RequestParams(
				HttpMethod.GET,
				false,
				false,
				url,
				queryMaps,
				clazz
			)
		)
	}

	/**
	 * Must be called before any request. Otherwise both Retrofit references stay null and no call
	 * is made.
	 */
	fun setRetrofits(retrofit: Retrofit, retrofitForPost: Retrofit) {
		this.retrofit = retrofit
		this.retrofitForPost = retrofitForPost
	}

	suspend fun <T> post(
		request: RequestParams<T>
	) = postInner(request)

	suspend fun <T> postWithParams(
		isOAuth: Boolean,
		isDeviceOAuth: Boolean,
		url: String,
		queryMaps: Map<String, String>,
		clazz: Class<T>
	): Flow<Result2<T>> {
		return postInner(
			RequestParams(
				HttpMethod.POST,
				isOAuth,
				isDeviceOAuth,
				url,
				queryMaps,
				clazz
			)
		)
	}

	/**
	 * Works like getInner, but fetch also fills fieldMaps, and the call goes through
	 * retrofitForPost as a form POST.
	 */
	private suspend fun <T> postInner(request: RequestParams<T>): Flow<Result2<T>> = flow {
		var success: Result2<T>? = null
		try {
			val queryMaps = HashMap<String, String>()
			val fieldMaps = HashMap<String, String>()
			var newUrl: String? = null
			interceptors.forEach {
				newUrl = it.fetch(this, request, queryMaps, fieldMaps, newUrl)
			}

			val response = retrofitForPost?.create(ApiService::class.java)?.let {
				return@let newUrl?.let { u -> it.postForm(u, queryMaps, fieldMaps) }
			}
			interceptors.forEach { hander ->
				if (hander.handleResponse(this, response, request)) {
					return@flow
				}
			}

			success = Result2.Success(response?.body() as T)
		} catch (e: Throwable) {
			interceptors.forEach {
				if (it.handleError(this, e)) {
					return@flow
				}
			}
			emit(
				when (e) {
					is TapError -> Result2.Failed(e)
					is SocketTimeoutException -> Result2.Failed(TapTimeoutError(e))
					is ConnectTimeoutException -> Result2.Failed(TapTimeoutError(e))
					is ConnectException -> Result2.Failed(TapNoConnectError(e))
					is UnknownHostException -> Result2.Failed(TapNoConnectError(e))
					is IOException -> Result2.Failed(TapOtherError(e))
					else -> Result2.Failed(TapOtherError(e))
				}
			)
		}
		success?.let { emit(it) }
	}.flowOn(Dispatchers.IO)

	/**
	 * The JVM initializes this holder once, so instance always refers to a single manager.
	 */
	private object SingletonHolder {
		val manager =
			TapApiManager()
	}
}
