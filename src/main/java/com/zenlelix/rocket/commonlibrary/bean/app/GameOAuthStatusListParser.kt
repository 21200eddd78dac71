/*
 * Decodes a whole JSON array into GameOAuthStatus objects for a paged result in one Gson call.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.commonlibrary.bean.PageResult
import com.zenlelix.rocket.commonlibrary.network.GsonHolder

class GameOAuthStatusListParser : PageResult<GameOAuthStatus>() {
    override fun parseItems(array: JsonArray?): MutableList<GameOAuthStatus>? {
        // Any Throwable, including the cast failing on a null array, makes the result null.
        return try {
            val type = object : TypeToken<ArrayList<GameOAuthStatus>>(){}.type
            GsonHolder.gson.fromJson(array, type) as ArrayList<GameOAuthStatus>
        } catch (t: Throwable) {
            null
        }
    }
}
