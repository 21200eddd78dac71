package com.zenlelix.rocket.commonlibrary.bean

/**
 * An image given as a url (group) and a medium-size url (groupKey); TapSimpleDraweeView loads it.
 */
interface QqGroupInfo {
    fun getGroup(): String?

    fun getGroupKey(): String?
}
