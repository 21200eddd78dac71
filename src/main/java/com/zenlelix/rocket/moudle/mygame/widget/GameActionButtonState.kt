/*
 * Button state whose defaults mean no game, not installed and not boosting, with an empty list.
 */
package com.zenlelix.rocket.moudle.mygame.widget

import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo

data class GameActionButtonState(
    val isBoosting: Boolean = false,
    val isInstalled: Boolean = false,
    val gameBean: GameInfo? = null,
    val gameList: List<GameInfo> = emptyList()
)
