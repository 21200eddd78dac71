/*
 * Builds paged request parameters on BaseParams: each entry point clears the shared map, then lets
 * the subclass add its keys through buildParams, adding either from/limit paging or a URL's query
 * values.
 */
package com.zenlelix.rocket.commonlibrary.net.list.pager

import android.net.Uri
import http.model.api.net.params.BaseParams

abstract class PagerParams<T> : BaseParams<T>() {

    abstract fun buildParams(params: HashMap<String, String>)

    fun setPageRange(from: Int, limit: Int) {
        getParams().clear()
        getParams()["from"] = "$from"
        getParams()["limit"] = "$limit"
        // Runs after from and limit are set, so a subclass key with the same name replaces them.
        buildParams(getParams())
    }

    /**
     * Rebuilds the params and copies every query parameter of [url] into them.
     */
    fun initPagerParamsV2(url: String? = null) {
        getParams().clear()
        buildParams(getParams())
        // A null or empty url leaves only the subclass keys.
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        uri.queryParameterNames?.takeIf {
            it.isNotEmpty()
        }?.forEach { key ->
            uri.getQueryParameter(key)?.let {
                // URL values are written last, replacing any same-named key from buildParams.
                getParams()[key] = it
            }
        }
    }
}
