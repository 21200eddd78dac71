/*
 * Retrofit interface whose two calls take a full URL and caller headers for each request. POST
 * sends its fields form-encoded, and both return the raw JSON tree without mapping it to a model.
 */
package app.net

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @FormUrlEncoded
    @POST
    fun postRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap rawBody: Map<String, String>
    ): Call<JsonElement>


    @GET
    fun getRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<JsonElement>

}
