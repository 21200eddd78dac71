package com.zenlelix.rocket.moudle.boost.features.detail.contract

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean

/**
 * Data for the detail page; callers observe the LiveData fields and call toggleLike() to like or
 * unlike the game.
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
     * The last boost error message; empty once the boost has ended.
     */
    val boostError: LiveData<String>
    /**
     * Whether the user has liked the game.
     */
    val isLiked: LiveData<Boolean>
    /**
     * Likes the game, or unlikes it when already liked.
     */
    fun toggleLike()
}
