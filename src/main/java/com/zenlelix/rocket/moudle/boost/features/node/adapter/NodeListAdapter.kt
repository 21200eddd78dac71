/*
 * Feeds the node list: a header for the selected node and one row per node bean, with headers on
 * and footers off. Both binders read the view model's selected node, target id and missing-booster
 * value at bind time and pass one click callback down, so header and row taps reach the same
 * handler.
 */
package com.zenlelix.rocket.moudle.boost.features.node.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeHeaderBinding
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeNewBinding
import com.zenlelix.rocket.moudle.boost.features.node.holder.NodeHeaderViewHolder
import com.zenlelix.rocket.moudle.boost.features.node.holder.NodeItemViewHolder
import com.zenlelix.rocket.moudle.boost.features.node.viewmodel.NodeListViewModel

class NodeListAdapter(
    private val nodeListViewModel: NodeListViewModel,
    private val onItemClick: ((BoosterNodeBean2?) -> Unit)?,
) : CommonAdapter<CommonViewHolder>(viewModel = nodeListViewModel, footerEnabled = false, headerEnabled = true) {

    /**
     * True when any item has a non-empty id; every item is cast to the bean, so any other type
     * throws, and the whole list is scanned again on each header or row bind.
     */
    private fun hasNamedNode(): Boolean {
        items.map { it as BoosterNodeBean2 }.forEach {
            if (it.id.isNotEmpty()) return true
        }
        return false
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val binding = DataBindingUtil.inflate<BoostItemNodeNewBinding>(
            LayoutInflater.from(parent.context),
            R.layout.boost_item_node_new,
            parent,
            false
        )
        return NodeItemViewHolder(binding)
    }

    override fun bindHeader(holder: CommonViewHolder) {
        val headerHolder = holder as NodeHeaderViewHolder
        // A null missing-booster value reads as false here, which gives the other-node section
        // tip.
        headerHolder.bindHeader(
            nodeListViewModel.getSelectedNode(),
            nodeListViewModel.getTargetNodeId(),
            nodeListViewModel.getMissingBoosterLive().value ?: false,
            hasNamedNode(),
            onItemClick
        )
    }

    /**
     * The first row is taken as position 1, after the header, and the last as itemCount - 1. Rows
     * are clickable only when the missing-booster value is exactly false, so a null value leaves
     * them dimmed, and hasNamedNode becomes row visibility, hiding every row when no item has an
     * id.
     */
    override fun bindItem(holder: CommonViewHolder, bean: Any, position: Int) {
        val last = itemCount - 1
        (holder as NodeItemViewHolder).bindItem(
            bean as BoosterNodeBean2,
            nodeListViewModel.getMissingBoosterLive().value == false,
            position == 1,
            position == last,
            hasNamedNode(),
            nodeListViewModel.getTargetNodeId(),
            onItemClick
        )
    }

    override fun createHeaderHolder(parent: ViewGroup): CommonViewHolder {
        val binding = DataBindingUtil.inflate<BoostItemNodeHeaderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.boost_item_node_header,
            parent,
            false
        )
        return NodeHeaderViewHolder(binding)
    }
}
