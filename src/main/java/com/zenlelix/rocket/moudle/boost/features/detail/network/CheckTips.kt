/*
 * Pairs two nullable strings; left must be passed, while right defaults to null.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.network

data class CheckTips(val left: String?, val right: String? = null)
