package com.taptap.common.net.logininfo

import com.google.gson.JsonElement
import ki.d_2
import ki.e
import ki.j_2
import ki.o_2
import ki.y
import retrofit2.b_2

interface LoginInfoApi {

  /**
   * The url, headers and form fields are all supplied per call, so one method serves every
   * endpoint; the body comes back as an untyped JSON tree.
   */
  @e
  @o_2
  fun postForm(
      @y url: String,
      @j_2 headers: Map<String, String>,
      @d_2 fields: Map<String, String>
  ): b_2<JsonElement>
}
