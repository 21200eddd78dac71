/*
 * Lets a loader report whether a load succeeded and its item count, and whether loading is still
 * running.
 */
package com.zenlelix.rocket.commonlibrary.net.list

interface LoadCallback {
    fun onLoadResult(resultStatus: Boolean, count: Int)
    fun isLoading(): Boolean
}
