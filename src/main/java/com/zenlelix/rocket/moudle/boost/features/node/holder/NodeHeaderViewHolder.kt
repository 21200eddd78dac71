/*
 * Binds the list header: either the selected node, drawn by the shared node info view, or a lock
 * area when no node is selected, plus a section tip and a section container for the rows below.
 * Header state arrives as arguments on each bind, and the lock listener is rebuilt every time.
 */
package com.zenlelix.rocket.moudle.boost.features.node.holder

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeHeaderBinding

class NodeHeaderViewHolder(
    dataBinding: BoostItemNodeHeaderBinding
) : CommonViewHolder(dataBinding.root) {

    private val binding = dataBinding

    fun bindHeader(
        node: BoosterNodeBean2?,
        targetName: String?,
        hasMissingBooster: Boolean,
        hasNamedNode: Boolean,
        onItemClick: ((BoosterNodeBean2?) -> Unit)?,
    ) {
        // The listener is set on every bind even though the lock only shows when node is null, so
        // a lock tap normally hands null to onItemClick.
        binding.gbIdItemNodeHeaderLockContainer.setOnClickListener(LockClickListener(onItemClick, node))
        if (node == null) {
            binding.gbIdItemNodeHeaderInfoContainer.hide()
            binding.gbIdItemNodeHeaderLockContainer.show()
        } else {
            binding.gbIdItemNodeHeaderInfoContainer.show()
            binding.gbIdItemNodeHeaderLockContainer.hide()
        }

        // Called even for a null node, whose container is hidden; isFirst and isLast both true
        // give the fully rounded background, and the no-op handler makes taps on the selected node
        // do nothing while it still gets the active, clickable styling.
        binding.gbIdItemNodeHeaderInfoContainer.updateInfo(
            node,
            true,
            isFirst = true,
            isLast = true,
            visible = true,
            selectedId = targetName,
            onItemClick = EmptyClickHandler
        )

        if (hasMissingBooster) {
            binding.sectionTips.text =
                ResourceUtils.getString(R.string.tap_booster_auto_boost_tips)
        } else {
            binding.sectionTips.text =
                ResourceUtils.getString(R.string.tap_booster_other_node_section_tips)
        }
        // Shown only when at least one listed node has a non-empty id, as worked out by the
        // adapter.
        if (hasNamedNode) {
            binding.gbIdItemNodeHeaderSectionContainer.show()
        } else {
            binding.gbIdItemNodeHeaderSectionContainer.hide()
        }
    }

    private class LockClickListener(
        val onItemClick: ((BoosterNodeBean2?) -> Unit)?,
        val node: BoosterNodeBean2?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Rapid repeat taps are dropped before the callback runs.
            if (ClickThrottle.isRapidClick()) return
            onItemClick?.invoke(node)
        }
    }

    private object EmptyClickHandler : (BoosterNodeBean2?) -> Unit {

        override fun invoke(node: BoosterNodeBean2?) {
            // do nothing
        }
    }
}
