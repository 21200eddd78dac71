/*
 * Wraps a decoded page of recommend entries and exposes them through PageData.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageData
import kotlinx.serialization.Serializable

@Serializable
data class RecommendItemListResult(
    val pages: List<RecommendItemBean> = ArrayList(),
    private var total: Long = 0L
) : PageData<RecommendItemBean> {
    /**
     * Reads total, which stays 0 when the JSON omits it.
     */
    override val totalCount: Long get() = total

    override val result: List<RecommendItemBean> get() = pages
}
