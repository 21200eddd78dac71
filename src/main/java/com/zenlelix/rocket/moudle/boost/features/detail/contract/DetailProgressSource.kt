/*
 * Contract for a cancellable check task: start() begins it, progress reports its progress, and
 * results carries the DetailState it produces.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.contract

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState

interface DetailProgressSource {
    /**
     * 检测结果容器
     */
    val results: LiveData<DetailState>
    /**
     * 进度容器
     */
    val progress: LiveData<Int>
    /**
     * 开始执行任务
     */
    fun start()
    /**
     * 取消任务
     */
    fun cancel()
}
