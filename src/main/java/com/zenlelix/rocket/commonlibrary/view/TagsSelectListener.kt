package com.zenlelix.rocket.commonlibrary.view

/**
 * Single-method callback interface that receives a TagsLayout.TagItem through onTagSelected.
 */
interface TagsSelectListener {
    fun onTagSelected(tagItem: TagsLayout.TagItem)
}
