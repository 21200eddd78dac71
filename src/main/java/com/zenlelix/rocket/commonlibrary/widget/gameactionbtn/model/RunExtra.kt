package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.model

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.brirorex.BriroRex

data class RunExtra(
    val gameBean: GameBean? = null,
    val gameList: List<GameBean> = arrayListOf(),
) {

    fun hasGameBean(): Boolean {
        return gameBean != null
    }

    /**
     * False whenever gameBean is null, even if gameList holds the BriroRex booster game id.
     */
    fun isBoosterListed(): Boolean {
        return hasGameBean() && gameList
            .map { it.gameId }
            .contains(BriroRex.boosterId())
    }

}
