/*
 * Enumerates the states of an extra view around list content.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

/**
 * 引导页状态
 */
enum class ExtraViewState {
    LOADING, LOADED, EMPTY, ERROR
}
