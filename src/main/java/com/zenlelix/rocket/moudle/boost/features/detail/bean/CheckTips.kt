/*
 * Holds two optional tip texts; the right one defaults to null.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.bean

data class CheckTips(
    val left: String?,
    val right: String? = null
)
