/*
 * Builds paged request parameters by refilling the map returned by a(), either with offset paging
 * values or from a URI's query string. Subclasses add their own entries through applyParams.
 */
package com.zenlelix.rocket.commonlibrary.net.list.params

import android.net.Uri
import app.http.switchmap.b

abstract class PageParams<T>: b<T>() {
    fun applyPaging(from: Int, limit: Int) {
        a().clear()
        a()["from"] = from.toString()
        a()["limit"] = limit.toString()
        applyParams(a())
    }

    fun initPagerParamsV2(query: String? = null) {
        a().clear()
        applyParams(a())
        // Here subclass entries are added first, so a query parameter with the same name
        // overwrites them. This path never sets from or limit.
        if (query.isNullOrEmpty()) return
        val uri = Uri.parse(query)
        val names = uri.queryParameterNames
        if (names.isNullOrEmpty()) return
        for (name in names) {
            val value = uri.getQueryParameter(name)
            if (value != null) a()[name] = value
        }
    }

    abstract fun applyParams(params: HashMap<String, String>)
}
