/*
 * Retrofit interface whose suspend calls take the full URL per call through @Url, which replaces
 * the empty path in @GET and @POST. Both return raw JSON wrapped in Response, so the status and
 * headers stay readable.
 */
package compat.net.api

import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @GET("")
    suspend fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<JsonElement>

    @POST("")
    @FormUrlEncoded
    suspend fun postForm(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap fields: Map<String, String>
    ): Response<JsonElement>
}
