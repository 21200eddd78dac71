/*
 * Turns the JSON item array of a paged response into AppInfoTap objects for TapPageData. Each
 * element is parsed on its own, so one malformed entry is skipped rather than failing the whole
 * page.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.commonlibrary.bean.app.tap.AppInfoTap
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap.TapPageData

class AppInfoTapList : TapPageData<AppInfoTap>() {

    @Expose
    @SerializedName("log_keyword")
    private var logKeyword: String? = null

    public override fun parseItems(data: JsonArray?): List<AppInfoTap>? {
        // A null or empty array yields null, not an empty list. Each element is turned back into a
        // JSON string and parsed separately; e.g. with three elements where the second fails, the
        // result holds two items.
        return data?.takeIf { it.size() > 0 }?.let { dataJson ->
            // 转换为指定对象
            val navList = ArrayList<AppInfoTap>(dataJson.size())
            for (j in 0 until dataJson.size()) {
                try {
                    val navItem = dataJson[j].toString().fromJson(AppInfoTap::class.java)
                    navList.add(navItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            navList
        }
    }

}
