package com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameMultiGetResp(
    @SerialName("pages")
    private val pages: List<GameBean> = ArrayList(),
    @SerialName("ver")
    val ver: String = ""
) {
    /**
     * Returns the pages, stamping each game with [ver] when a version is present.
     */
    fun getPages(): List<GameBean> = pages.onEach { item ->
        if (ver.isNotEmpty()) {
            // Mutates the shared GameBean objects in place on every call; an empty ver leaves each
            // item's existing version untouched.
            item.version = ver
        }
    }
}
