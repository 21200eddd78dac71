/*
 * Holds one recommend feed entry decoded with kotlinx.serialization, with defaults so absent JSON
 * keys become -1, empty or null; accepts matches entries by id, and matches topic entries by game
 * list as well.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendItemBean(
    @SerialName("id")
    val id: Long = -1L,

    val title: String = "", // 标题
    @SerialName("type")
    val type: Int = RecommendItemType.CONTENT_SMALL.ordinal,
    @SerialName("banner_item")
    val bannerItem: List<BannerItemBean> = listOf(),
    @SerialName("game_list_id")
    val gameListId: Long = -1L,
    @SerialName("game_list")
    val gameList: RecommendGameListBean = RecommendGameListBean(),
    @SerialName("scheme_url")
    val schemeUrl:  String = "",
    val wrapGameList: List<WrapGameBean>? = null
) : Filter {
    override fun accepts(item: Filter?): Boolean {
        // Data class equals compares every constructor field, so identical beans return true
        // early.
        if (this == item) {
            return true
        }
        if (item !is RecommendItemBean) {
            return false
        }

        // Topic items are only the same when their game list content matches too
        val isSameType = this.type == item.type
        // Example: two TOPIC beans with id 7 and the same game list id, but game ids [1,2] versus
        // [1,3], are rejected.
        return if (isSameType && this.type == RecommendItemType.TOPIC.ordinal) {
            this.id == item.id &&
                    this.gameListId == item.gameListId &&
                    this.gameList.gameIds == item.gameList.gameIds
        } else {
            // Beans of differing types also land here, so a topic bean and a non-topic bean
            // sharing an id are accepted.
            this.id == item.id
        }
    }
}
