/*
 * Orders games by the updateTime of the cache entry that has the same package, so the newest game
 * comes first.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameCacheInfo

/**
 * 游戏按缓存信息中的时间倒序排序，时间越晚的游戏越靠前
 */
internal class ReleaseTimeComparator(
    private val list: List<GameCacheInfo>
) : Comparator<GameBean> {
    /**
     * The arguments are swapped to reverse the order; a game with no matching entry gets a null
     * time, which compareValues ranks lowest, so it sorts last.
     */
    override fun compare(first: GameBean, second: GameBean): Int {
        return compareValues(
            list.firstOrNull { it.pkg == second.getPackageName() }?.updateTime,
            list.firstOrNull { it.pkg == first.getPackageName() }?.updateTime
        )
    }
}
