package network.request

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

interface RequestHandler {

    /**
     * The headers and form fields are mutable HashMaps, unlike the read-only maps in RequestParams.
     * url is what the previous handler returned (null for the first); the result is the URL to call.
     */
    suspend fun <T> fetch(
        collector: FlowCollector<Result2<T>>,
        params: RequestParams<T>,
        headers: HashMap<String, String>,
        fields: HashMap<String, String>?,
        url: String?
    ): String

    suspend fun <T> handleError(
        collector: FlowCollector<Result2<T>>,
        throwable: Throwable
    ): Boolean

    suspend fun <T> handleResponse(
        collector: FlowCollector<Result2<T>>,
        response: Response<JsonElement>?,
        params: RequestParams<T>
    ): Boolean
}
