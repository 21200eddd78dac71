/*
 * A titled discovery item holding banners; the id argument isn't kept as a property.
 */
package app.discovery.model

import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType

class BannerSection(
    id: Long,
    val title: String,
    override val type: RecommendItemType,
    val banners: List<Banner2>,
) : DiscoveryItem()
