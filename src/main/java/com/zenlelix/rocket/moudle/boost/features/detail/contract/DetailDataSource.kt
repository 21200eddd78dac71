package com.zenlelix.rocket.moudle.boost.features.detail.contract

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean

/**
 * Read-only data for the detail page; callers observe the LiveData fields and call refresh() to
 * reload them.
 */
interface DetailDataSource {
    /**
     * 游戏简要数据
     */
    val gameBean: LiveData<GameBean>
    /**
     * 游戏扩展数据
     */
    val gameExtra: LiveData<GameExtraBean>
    /**
     * 页面标题
     */
    val title: LiveData<String>
    /**
     * 是否允许开启加速
     */
    val boostEnabled: LiveData<Boolean>
    /**
     * 刷新基础数据
     */
    fun refresh()
}
