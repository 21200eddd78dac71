// Stand-in for the maker's bean com.taptap.support.bean.app.AppInfo (not served): a game's
// identity; optString reads one JSON field, null when it is absent or JSON null.
package com.taptap.support.bean.app

import org.json.JSONObject

open class AppInfo {
    var appId: String? = null
    var packageName: String? = null
    var title: String? = null

    companion object {
        @JvmStatic
        fun optString(json: JSONObject?, name: String): String? =
            if (json == null || json.isNull(name)) null else json.optString(name)
    }
}
