/*
 * Declares a Retrofit service whose GET, POST and DELETE calls take a full request URL per call
 * and hand back the raw HTTP response with a JSON body.
 */
package com.zenlelix.rocket.net.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Url

interface HttpApi {
    @GET
    suspend fun get(@Url url: String): Response<JsonElement>

    @POST
    suspend fun post(@Url url: String, @Body body: JsonObject): Response<JsonElement>

    /**
     * Uses the generic HTTP annotation because the plain DELETE annotation cannot carry a request
     * body.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delete(@Url url: String, @Body body: JsonObject): Response<JsonElement>
}
