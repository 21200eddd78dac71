package network.request

import com.google.gson.JsonElement
import kotlinx.coroutines.m3.g_2
import retrofit2.Response

interface RequestHandler {

    /**
     * The headers and queries are mutable HashMaps, unlike the read-only maps in RequestParams.
     */
    suspend fun <T> fetch(
        collector: g_2<Result2<T>>,
        params: RequestParams<T>,
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        requestId: String
    ): String

    suspend fun <T> handleError(
        collector: g_2<Result2<T>>,
        throwable: Throwable
    ): Boolean

    suspend fun <T> handleResponse(
        collector: g_2<Result2<T>>,
        response: Response<JsonElement>,
        params: RequestParams<T>
    ): Boolean
}
