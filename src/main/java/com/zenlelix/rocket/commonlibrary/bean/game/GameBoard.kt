/*
 * Models the game board JSON: the bulletin_board item list and the ad config, each null when its
 * key is absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GameBoard(
    @SerialName("bulletin_board")
    val bulletinBoard: List<GameBoardItem>? = null,
    @SerialName("ad")
    val ad: BannerADConfig? = null
)
