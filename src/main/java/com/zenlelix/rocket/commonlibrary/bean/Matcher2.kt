/*
 * Declares one check of whether this Matcher2 accepts another, possibly null, Matcher2.
 */
package com.zenlelix.rocket.commonlibrary.bean

interface Matcher2 {
    /**
     * 是否能匹配给定对象
     */
    fun accepts(matcher: Matcher2?): Boolean
}
