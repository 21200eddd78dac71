/*
 * Adapter for the official news list. It inflates one item layout per row and passes each bound
 * item to OfficialNewsViewHolder.bind.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialNewsBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.viewmodel.OfficialNewsViewModel

class OfficialNewsAdapter(viewModel: OfficialNewsViewModel): CommonAdapter<OfficialNewsViewHolder>(viewModel) {
    /**
     * The bean arrives untyped; the holder does the cast and ignores items that are not
     * OfficialNewsInfo.
     */
    override fun bindItem(holder: OfficialNewsViewHolder, bean: Any, position: Int) {
        holder.bind(bean)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OfficialNewsViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = UserItemOfficialNewsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return OfficialNewsViewHolder(binding)
    }
}
