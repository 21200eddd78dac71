package app.net

import com.google.gson.JsonElement
import o.Call
import o.b0.FieldMap
import o.b0.FormUrlEncoded
import o.b0.GET
import o.b0.HeaderMap
import o.b0.POST
import o.b0.Url

interface ApiService {

    /**
     * URL and headers are given per call; body fields are sent as form-encoded pairs.
     */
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
