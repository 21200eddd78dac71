/*
 * Adapter for the switch game list, with its items supplied by CommonAdapter from the given view
 * model. Every row is built as a SwitchGameViewViewHolderV2, whatever the view type. When a row is
 * bound, the holder receives its position and then its GameBean.
 */
package com.zenlelix.rocket.component.switchboost.adapter

import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.component.switchboost.item.SwitchGameViewViewHolderV2
import com.zenlelix.rocket.component.switchboost.viewmodel.SwitchListViewModel

class SwitchListAdapter(viewModel: SwitchListViewModel)
    : CommonAdapter<CommonViewHolder>(viewModel, true) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return SwitchGameViewViewHolderV2(parent)
    }

    /**
     * Both casts assume the holder came from createItemViewHolder and the item is a GameBean; any
     * other item throws ClassCastException.
     */
    override fun bindItem(holder: CommonViewHolder, bean: Any, position: Int) {
        val viewHolder = holder as SwitchGameViewViewHolderV2
        viewHolder.setGamePosition(position)
        viewHolder.setGame(bean as GameBean)
    }
}
