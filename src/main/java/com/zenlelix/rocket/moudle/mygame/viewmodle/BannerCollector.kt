/*
 * Turns a bulletin-board result into the banner list published to the view model's _gameBoard,
 * mixing ad games in at the positions listed in the board's ad config. Non-success results are
 * ignored. For each map of ads from the ad server, each configured index takes one ad and turns it
 * into a GameBoardItem that links to the game detail route.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoard
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class BannerCollector(private val model: MyGameViewModel) : FlowCollector<Result2<GameBoard>> {

    override suspend fun emit(value: Result2<GameBoard>) {
        if (value !is Result2.Success) return
        val boardList = value.value.bulletinBoard?.toMutableList() ?: mutableListOf()

        val boardAdConfig = value.value.ad
        val boardAdIndexList = boardAdConfig?.list?.mapNotNull { it.index }
        // A missing or non-numeric spaceId falls back to the MY_GAME_BANNER_NEW slot id.
        val boardAdSource = (boardAdConfig?.spaceId?.toLongOrNull()) ?: AdSlot.MY_GAME_BANNER_NEW.id
        val boardAdGameList = model.iTapADServer.getWrapADGameList(startOffset = 0, spaceId = boardAdSource, listSize = 20)

        boardAdGameList.collect { map ->
            val adGameList = map.values.toList()
            // Splits the ads into those whose package name is in the local game repository and the
            // rest, so installed games fill the slots first.
            val installedPackages = model.iGameDataServerV2.getLocalGameRepo().getGameIds()
            val adInstalledList = adGameList.toMutableList()
            adInstalledList.retainAll { it.gameBean?.getPackageName() in installedPackages }
            val adOtherList = adGameList.toMutableList()
            adOtherList.removeAll(adInstalledList)

            boardAdIndexList.orEmpty().forEach { index ->
                // each slot takes the next unused ad, installed games first
                val ad = adInstalledList.removeFirstOrNull() ?: adOtherList.removeFirstOrNull()
                if (ad != null) {
                    val packageName = ad.gameBean?.getPackageName().orEmpty()
                    val jumpLink = BoosterUri().apply {
                        appendPath("/game/detail")
                        appendQueryParameter("id", "${ad.tapAD?.appId}")
                        appendQueryParameter("package_name", packageName)
                        rebuild()
                    }.getUriString()
                    val ossUrl = boardAdConfig?.list?.find { it.index == index }?.pic
                    val boardAdItem = GameBoardItem(
                        jumpLink = jumpLink,
                        item_type = 0,
                        wrapGameBean = ad,
                        smallIcon = ad.tapAD?.material?.getImageInfo()?.firstOrNull()?.getImageUrl(),
                        bannerMask = ossUrl
                    )
                    // An index past the end appends instead. Each insert shifts later items, so
                    // with three board items and indices 1 and 5, the first ad lands at position 1
                    // and the second is appended as the fifth item.
                    if (index in boardList.indices) {
                        boardList.add(index, boardAdItem)
                    } else {
                        boardList.add(boardAdItem)
                    }
                }
            }

            model._gameBoard.value = boardList
        }
    }
}
