/*
 * Sealed base for discovery list entries, each exposing its RecommendItemType.
 */
package app.discovery.model

import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType

sealed class DiscoveryItem {
    abstract val type: RecommendItemType
}
