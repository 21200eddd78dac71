/*
 * Row holder that forwards every bind argument unchanged to the node info view in its layout, so
 * all row drawing and click handling happen there.
 */
package com.zenlelix.rocket.moudle.boost.features.node.holder

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeNewBinding

class NodeItemViewHolder(
    dataBinding: BoostItemNodeNewBinding
) : CommonViewHolder(dataBinding.root) {

    private val binding = dataBinding

    fun bindItem(
        node: BoosterNodeBean2?,
        clickable: Boolean,
        isFirst: Boolean,
        isLast: Boolean,
        visible: Boolean,
        selectedId: String?,
        onItemClick: ((BoosterNodeBean2?) -> Unit)?,
    ) {
        // Argument order must match updateInfo; visible comes from the adapter's any-item-has-id
        // check.
        binding.infoView.updateInfo(
            node,
            clickable,
            isFirst,
            isLast,
            visible,
            selectedId,
            onItemClick
        )
    }
}
