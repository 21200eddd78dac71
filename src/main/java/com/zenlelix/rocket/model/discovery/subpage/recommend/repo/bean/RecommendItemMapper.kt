/*
 * Turns a RecommendItemBean into the section model the recommend page renders, choosing the shape
 * from the bean's integer type. Banner carousels become a BannerSection; all other types become a
 * GameSection whose optional banner, link Uri and game ids are taken from the same bean. Topic
 * sections build their link as a list-page route instead of using schemeUrl.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import android.net.Uri
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.Banner2
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.BannerSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.RecommendItem

fun RecommendItemBean.toRecommendItem(): RecommendItem {
    // type is used as an index into the enum's declaration order, e.g. 3 gives BANNER, so it must
    // lie in 0..4; any other value throws ArrayIndexOutOfBoundsException.
    return when (val itemType = RecommendItemType.values()[type]) {
        RecommendItemType.BANNER -> {
            // 轮播图
            val banners = gameList.gameIds.map { gameId ->
                bannerItem.find { it.gameId == gameId }.let {
                    Banner2(it?.title, it?.description, gameId, it?.url)
                }
            }
            BannerSection(
                id = id,
                type = itemType,
                title = title,
                banners = banners,
                games = wrapGameList
            )
        }
        RecommendItemType.CONTENT_BIG -> {
            // 大图：取与第一个游戏对应的 banner
            val banner = bannerItem.find { it.gameId == gameList.gameIds.firstOrNull() }?.let {
                Banner2(it.title, it.description, it.gameId, it.url)
            }
            GameSection(
                sectionId = id,
                type = itemType,
                title = title,
                total = gameList.total,
                uri = if (schemeUrl.isBlank()) null else Uri.parse(schemeUrl),
                banner = banner,
                gameIds = gameList.gameIds,
                games = wrapGameList
            )
        }
        RecommendItemType.TOPIC -> {
            // 专题
            val banner = bannerItem.find { it.url.isNotBlank() }?.let {
                Banner2(it.title, it.description, it.gameId, it.url)
            }
            // gameBean is cleared before serializing; with no wrapGameList this stays null.
            val serializableData = wrapGameList?.map {
                it.copy(gameBean = null)
            }?.toJson()
            GameSection(
                sectionId = id,
                type = itemType,
                title = title,
                total = gameList.total,
                // 专题跳转链接跳往列表页
                uri = BoosterUri().apply {
                    rebuild()
                    appendPath("/list")
                    // The list page is told which source to use: passIdGameList when wrapped games
                    // exist, otherwise gameList.
                    appendQueryParameter("type", if (wrapGameList != null) "passIdGameList" else "gameList")
                    appendQueryParameter("id", gameListId.toString())
                    appendQueryParameter("title", title)
                    // Ids are comma-joined, e.g. [3, 5] becomes "3,5".
                    appendQueryParameter("ids", gameList.gameIds.joinToString(","))
                    appendQueryParameter("serializable_data", serializableData)
                    rebuild()
                }.getUriString().let { Uri.parse(it) },
                banner = banner,
                gameIds = gameList.gameIds,
                games = wrapGameList
            )
        }
        else -> {
            // 小图、中图
            val banner = if (bannerItem.isNotEmpty()) {
                // Small and medium sections take the first banner without checking its gameId.
                bannerItem.first().let {
                    Banner2(it.title, it.description, it.gameId, it.url)
                }
            } else {
                null
            }
            GameSection(
                sectionId = id,
                type = itemType,
                title = title,
                total = gameList.total,
                uri = if (schemeUrl.isBlank()) null else Uri.parse(schemeUrl),
                banner = banner,
                gameIds = gameList.gameIds,
                games = wrapGameList
            )
        }
    }
}
