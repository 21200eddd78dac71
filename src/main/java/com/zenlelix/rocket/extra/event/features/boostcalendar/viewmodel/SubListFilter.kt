/*
 * Predicate that is true only when the game is in the given list; a null list matches no game.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

/**
 * 判断游戏是否包含在指定的子列表中
 */
internal class SubListFilter(
    private val subList: List<GameBean>?
) : (GameBean) -> Boolean {

    override fun invoke(it: GameBean): Boolean {
        return subList?.contains(it) == true
    }
}
