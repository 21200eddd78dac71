/*
 * Declares Retrofit calls that take a full URL and caller-supplied headers for each request, and
 * return the raw JSON body with the HTTP response metadata.
 */
package com.taptap.compat.net

import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface RemoteApi {

    /**
     * Sends the fields map as a form-encoded request body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postForm(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap fields: Map<String, String>
    ): Response<JsonElement>

    @GET
    suspend fun getJson(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<JsonElement>
}
