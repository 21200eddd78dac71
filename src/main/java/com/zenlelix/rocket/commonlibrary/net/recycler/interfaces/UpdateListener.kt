/*
 * Single-callback interface that signals an update has happened.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.interfaces

interface UpdateListener {
    /**
     * 更新
     */
    fun onUpdate()
}
