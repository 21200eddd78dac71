/*
 * Decodes each element of a JSON array into an AppInfo, using the shared Gson instance, to fill a
 * paged result.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import com.google.gson.JsonArray
import com.zenlelix.rocket.commonlibrary.bean.PageResult
import com.zenlelix.rocket.commonlibrary.network.GsonHolder

class AppInfoListParser : PageResult<AppInfo>() {
    public override fun parseItems(array: JsonArray?): MutableList<AppInfo>? {
        // Null or empty input yields null, not an empty list.
        if (array == null || array.size() <= 0) {
            return null
        }
        val result: MutableList<AppInfo> = ArrayList(array.size())
        for (index in 0 until array.size()) {
            // An element that fails to decode is skipped, so the list may be shorter than the
            // array.
            try {
                val info = GsonHolder.gson.fromJson(array[index].toString(), AppInfo::class.java)
                result.add(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
