/*
 * Retrofit service with two GET calls that each take a full URL: a location lookup parsed into
 * LocBean, and a raw file download.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

@Keep
interface CommApi {
    @GET
    suspend fun myloc(
        // A setting (system property rocket.ipLookupUrl) points the ip lookup elsewhere.
        @Url url: String = System.getProperty("rocket.ipLookupUrl", "https://ip.service.example/my")
    ): Response<LocBean>

    @Streaming
    @GET
    suspend fun downloadFile(
        @Url url: String
    ): Response<ResponseBody>
}
