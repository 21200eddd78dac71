/*
 * Carries a loaded item list with an action code, a has-more flag and an optional error.
 */
package com.zenlelix.rocket.commonlibrary.net.list

data class CommonDataEvent(
    val model: List<Any>? = null,
    val action: Int = 0,
    val hasMore: Boolean = false,
    val error: Throwable? = null
) {
    companion object
}
