/*
 * Fills the search-history block: each history string becomes a chip in a TagsLayout. Chip taps
 * pass the chip's text to tagSelectedListener, and the clear icon calls clearClickListener.
 * dividerVisible shows or hides the divider line. Both listeners are read when a click happens, so
 * they can be set or replaced after binding.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.base.utils.ViewUtils
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.commonlibrary.view.TagsCallback
import com.zenlelix.rocket.commonlibrary.view.TagsLayout
import com.zenlelix.rocket.model.discovery.R

abstract class SearchHistoryComponent : ViewStyleModel<ViewHolder>() {
    override fun getLayoutId(): Int = R.layout.discovery_search_component_history

    /**
     * One callback object is created per component and reused on every bind.
     */
    private val tagClickCallback = object : TagsCallback {
        override fun onTagClick(tagView: TagsLayout.TagsLayoutEvent) {
            tagSelectedListener?.invoke(tagView.text)
        }
    }

    override fun onItemViewBound(itemView: View) {
        super.onItemViewBound(itemView)
        // Each string is passed as both arguments of TagItem; if tags is null, setChildTags is
        // skipped and the layout keeps its earlier chips.
        val t = tags?.map {
            TagsLayout.TagItem(it, it)
        }
        itemView.findViewById<TagsLayout>(R.id.searchHistoryTags).apply {
            setTagClickListener(tagClickCallback)
            if (t != null) {
                setChildTags(t)
            }
        }

        itemView.findViewById<ImageView>(R.id.discoverySearchIvHistoryClear)
            .setOnClickListener {
                clearClickListener?.invoke()
            }
        itemView.findViewById<View>(R.id.divider_line).apply {
            if (!dividerVisible) {
                ViewUtils.gone(this)
            } else {
                ViewUtils.visible(this)
            }
        }
    }

    var clearClickListener: (() -> Unit)? = null
    var tagSelectedListener: ((String) -> Unit)? = null
    /**
     * Starts as an empty list, not null, so binding before tags are assigned still calls
     * setChildTags.
     */
    var tags: List<String>? = emptyList()
    var dividerVisible = true
}
