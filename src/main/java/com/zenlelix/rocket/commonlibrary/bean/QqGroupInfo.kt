package com.zenlelix.rocket.commonlibrary.bean

/**
 * An image given as a group of urls: the main one (group) and its smaller variant (groupKey).
 */
interface QqGroupInfo {

    fun getGroup(): String?

    fun getGroupKey(): String?
}
