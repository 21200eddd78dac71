/*
 * Shows search history as tags with a clear icon and an optional divider. The constructor binds
 * the first set of tags. Both listeners and the divider choice are fixed for the holder's
 * lifetime, so later calls to bindTags change only the tags.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.view.OnTagClickListener
import com.zenlelix.rocket.commonlibrary.view.TagsLayout
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemSearchHistoryBinding

internal class SearchHistoryViewHolder(
    private val binding: DiscoveryItemSearchHistoryBinding,
    tags: List<String>,
    private val tagClickListener: OnTagClickListener?,
    private val clearClickListener: (() -> Unit)?,
    private val showLine: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    init {
        bindTags(tags)
    }

    fun bindTags(tags: List<String>) {
        val childTags = tags.map {
            // Each history string fills both parts of its tag item.
            TagsLayout.TagItem(it, it)
        }
        binding.tagsLayout.tagClickListener = tagClickListener
        binding.tagsLayout.setChildTags(childTags)

        binding.icon.setOnClickListener {
            // Rapid repeat taps are dropped, and with no clear listener a tap does nothing.
            if (ClickThrottle.isRapidClick()) { return@setOnClickListener }
            clearClickListener?.invoke()
        }

        if (showLine) {
            binding.divider.show()
        } else {
            binding.divider.hide()
        }
    }
}
