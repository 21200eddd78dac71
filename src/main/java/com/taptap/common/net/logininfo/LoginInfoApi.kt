/*
 * Declares a Retrofit call that posts form-encoded fields and headers to a URL given per call and
 * returns the raw JSON body.
 */
package com.taptap.common.net.logininfo

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface LoginInfoApi {

  @FormUrlEncoded
  @POST
  fun postForm(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @FieldMap fields: Map<String, String>
  ): Call<JsonElement>
}
