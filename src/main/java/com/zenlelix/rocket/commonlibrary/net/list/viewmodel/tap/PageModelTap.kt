/*
 * Switches a paged list model to link-based paging. While tapEnabled is true, each request's query
 * body is rebuilt from the query parameters of the previous response's next_page link, and hasMore
 * keeps paging only while that link is non-empty. When tapEnabled is false, both methods fall back
 * to the base PageModel behaviour.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap

import android.net.Uri
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel

abstract class PageModelTap<T : Filter, P : TapPageData<T>> : PageModel<T, P>() {

    var tapEnabled: Boolean = true
        private set

    override fun prepareRequestParams() {
        if (!tapEnabled) {
            super.prepareRequestParams()
            return
        }

        // 下一页的请求参数取自 next_page 链接中的查询参数
        val nextPage: String? = lastResult?.nextPage
        // Parameters from the earlier request are cleared first, so only keys present in the new
        // link are sent.
        repository.getQueryBody().clear()
        repository.setQueryBody(repository.getQueryBody())
        // On the first load lastResult is null, so nextPage is null and the request goes out with
        // an empty query body.
        if (nextPage.isNullOrEmpty()) {
            return
        }

        val uri = Uri.parse(nextPage)
        val queryParameterNames = uri.queryParameterNames ?: return
        if (queryParameterNames.isNotEmpty()) {
            for (item in queryParameterNames) {
                val queryParameter = uri.getQueryParameter(item)
                if (queryParameter != null) {
                    repository.getQueryBody()[item] = queryParameter
                }
            }
        }
    }

    override fun hasMore(): Boolean {
        if (tapEnabled) {
            // Before any result arrives there is assumed to be more; afterwards a missing or empty
            // next_page ends paging.
            return lastResult == null || !lastResult?.nextPage.isNullOrEmpty()
        } else {
            return super.hasMore()
        }
    }

}
