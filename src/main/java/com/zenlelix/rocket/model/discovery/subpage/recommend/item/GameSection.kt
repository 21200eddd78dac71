/*
 * One kind of RecommendItem for a titled game section, carrying its game ids and total count plus
 * an optional Banner2, link Uri and WrapGameBean list, any of which may be null.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.item

import android.net.Uri
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType

class GameSection(
    val sectionId: Long,
    val title: String,
    type: RecommendItemType,
    val gameIds: List<Long>,
    val total: Int,
    val banner: Banner2?,
    val uri: Uri?,
    val games: List<WrapGameBean>?
) : RecommendItem()
