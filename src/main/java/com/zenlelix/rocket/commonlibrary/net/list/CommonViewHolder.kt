/*
 * Base holder that turns repeated visibility reports from the list into single onShown and
 * onHidden calls, tracking isExposed and the last reported position.
 */
package com.zenlelix.rocket.commonlibrary.net.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表的基础 ViewHolder，接收列表的曝光状态回调，不要在回调里去做耗时的任务
 */
open class CommonViewHolder(
    parent: View,
) : RecyclerView.ViewHolder(parent), LoadCallback {

    /**
     * 当前控件是否正在展示
     */
    private var isExposed = false

    private var lastPosition = 0

    override fun isLoading(): Boolean = true

    open fun onDetached() {
        onLoadResult(false, adapterPosition)
    }

    /**
     * A shown report is ignored while already exposed at the same position, so a report for
     * another position fires onShown again; a hidden report fires onHidden only once.
     */
    override fun onLoadResult(loading: Boolean, position: Int) {
        if (loading) {
            if (isExposed && position == lastPosition) {
                return
            }
            isExposed = true
            onShown()
        } else {
            if (!isExposed) {
                return
            }
            isExposed = false
            onHidden()
        }
        lastPosition = position
    }

    /**
     * 从展示状态变为不展示时触发
     */
    protected open fun onHidden() {

    }

    open fun onAttached() {

    }

    protected open fun onShown() {

    }
}
