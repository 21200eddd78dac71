// Stand-in for the maker's net SDK interface com.taptap.common.net.auth.TokenApi (not served): the
// device-token request (form POST to /oauth/v1/token) that ApiManagerHook sends through Retrofit.
package com.taptap.common.net.auth

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenApi {
    @FormUrlEncoded
    @POST
    fun requestToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap fields: Map<String, String>
    ): Call<JsonElement>
}
