package com.zenlelix.rocket.commonlibrary.net.recycler.interfaces

/**
 * 刷新接口
 */
interface RefreshListener {
    /**
     * 刷新
     */
    fun onRefresh()
}
