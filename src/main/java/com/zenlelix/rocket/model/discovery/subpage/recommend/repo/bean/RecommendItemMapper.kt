package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import android.net.Uri
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.Banner2
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.BannerSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.RecommendItem

fun RecommendItemBean.toRecommendItem(): RecommendItem {
    // contentType is used as an ordinal of RecommendItemType, so a value outside 0..4 throws
    // ArrayIndexOutOfBoundsException instead of falling into the else branch.
    return when (val itemType = RecommendItemType.values()[contentType]) {
        RecommendItemType.BANNER -> {
            // 轮播图
            val banners = gameList.gameIds.map { gameId ->
                bannerItems.find { it.gameId == gameId }.let {
                    // A game with no matching banner still yields a Banner2, with a null title,
                    // description and url.
                    Banner2(it?.title, it?.description, gameId, it?.url)
                }
            }
            BannerSection(
                rid = recommendId,
                itemType = itemType,
                title = title,
                banners = banners,
                gameList = wrapGameList
            )
        }
        RecommendItemType.CONTENT_BIG -> {
            // 大图：取与第一个游戏对应的 banner
            val banner = bannerItems.find { it.gameId == gameList.gameIds.firstOrNull() }?.let {
                Banner2(it.title, it.description, it.gameId, it.url)
            }
            GameSection(
                rid = recommendId,
                itemType = itemType,
                title = title,
                gameNum = gameList.total,
                cardUri = if (schemeUrl.isBlank()) null else Uri.parse(schemeUrl),
                banner = banner,
                gameIds = gameList.gameIds,
                gameList = wrapGameList
            )
        }
        RecommendItemType.TOPIC -> {
            // 专题
            val banner = bannerItems.find { it.url.isNotBlank() }?.let {
                Banner2(it.title, it.description, it.gameId, it.url)
            }
            val serializableData = wrapGameList?.map {
                // gameBean is cleared so it is left out of the JSON passed in the link.
                // serializableData is null when wrapGameList is null.
                it.copy(gameBean = null)
            }?.toJson()
            GameSection(
                rid = recommendId,
                itemType = itemType,
                title = title,
                gameNum = gameList.total,
                // 专题跳转链接跳往列表页
                cardUri = BoosterUri().apply {
                    rebuild()
                    appendPath("/list")
                    // The type follows whether wrapGameList exists, the same condition that
                    // decides whether serializableData is null.
                    appendQueryParameter("type", if (wrapGameList != null) "passIdGameList" else "gameList")
                    appendQueryParameter("id", gameListId.toString())
                    appendQueryParameter("title", title)
                    // Ids are comma-joined, e.g. [3, 8, 12] gives "3,8,12".
                    appendQueryParameter("ids", gameList.gameIds.joinToString(","))
                    appendQueryParameter("serializable_data", serializableData)
                    rebuild()
                }.delegate,
                banner = banner,
                gameIds = gameList.gameIds,
                gameList = wrapGameList
            )
        }
        else -> {
            // 小图、中图
            val banner = if (bannerItems.isNotEmpty()) {
                // Small and mid cards always take the first banner, whatever its gameId.
                bannerItems.first().let {
                    Banner2(it.title, it.description, it.gameId, it.url)
                }
            } else {
                null
            }
            GameSection(
                rid = recommendId,
                itemType = itemType,
                title = title,
                gameNum = gameList.total,
                cardUri = if (schemeUrl.isBlank()) null else Uri.parse(schemeUrl),
                banner = banner,
                gameIds = gameList.gameIds,
                gameList = wrapGameList
            )
        }
    }
}
