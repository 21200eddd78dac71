/*
 * One kind of RecommendItem: a titled row of Banner2 entries, together with a list of WrapGameBean
 * games that may be null.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.item

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType

class BannerSection(
    id: Long, val title: String, type: RecommendItemType, val banners: List<Banner2>, val games: List<WrapGameBean>?
) : RecommendItem() {

}
