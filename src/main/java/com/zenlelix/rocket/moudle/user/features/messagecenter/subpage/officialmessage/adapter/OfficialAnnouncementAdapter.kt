/*
 * Supplies rows for the official announcement list. Each row is an OfficialMessageViewHolder built
 * on an inflated item binding, and binding passes the raw list item to the holder, which decides
 * how to show it.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialMessageBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.viewmodel.OfficialAnnouncementViewModel

internal class OfficialAnnouncementAdapter(viewModel: OfficialAnnouncementViewModel) : CommonAdapter<OfficialMessageViewHolder>(viewModel) {
    override fun bindItem(holder: OfficialMessageViewHolder, bean: Any, position: Int) {
        holder.bind(bean)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OfficialMessageViewHolder {
        // The row is inflated without attaching it to the parent. The list attaches it later, and
        // the parent's layout params still apply.
        val binding = UserItemOfficialMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OfficialMessageViewHolder(binding)
    }
}
