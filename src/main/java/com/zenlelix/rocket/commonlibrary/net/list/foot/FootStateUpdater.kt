/*
 * Contract for footers redrawn from list loading state and its callbacks.
 */
package com.zenlelix.rocket.commonlibrary.net.list.foot

interface FootStateUpdater {

    fun updateState(loading: Boolean, e: Throwable?, retry: () -> Unit, more: () -> Unit)
}
