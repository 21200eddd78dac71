/*
 * Holds the binding for the recommend list's footer row and adds no behaviour beyond
 * CommonViewHolder.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendFooterViewBinding

internal class RecommendFooterViewHolder constructor(val binding: DiscoveryRecommendFooterViewBinding): CommonViewHolder(binding.root) {
}
