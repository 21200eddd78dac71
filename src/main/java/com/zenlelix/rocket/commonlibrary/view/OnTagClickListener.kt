package com.zenlelix.rocket.commonlibrary.view

/** 在TagsLayout创建好[TagView]之后,对外的回调接口 */
interface OnTagClickListener {
    /** tag被点击之后的回调 */
    fun onTagClick(tagView: TagsLayout.TagView?)
}
