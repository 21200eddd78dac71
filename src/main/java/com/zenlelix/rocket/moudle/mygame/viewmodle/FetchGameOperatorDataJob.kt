/*
 * Fetches operator data for the boost-enabled games in a list, keyed by each game's region ids,
 * and hands the results to BoostGameMapCollector together with an id-to-package map.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import kotlinx.coroutines.flow.catch

internal suspend fun MyGameViewModel.fetchOperatorData(list: List<GameBean>?) {
    //筛选可加速的游戏，并获取其运营位数据
    val bGameList = list?.filter { it.isBoostEnabled() }
    val map = hashMapOf<String, String>()
    bGameList?.forEach { downloadGame ->
        downloadGame.getAllRegionIds()?.forEach {
            // A missing package name is stored as an empty string, and a region id shared by two
            // games keeps the later game's package.
            map[it.toString()] = downloadGame.getPackageName() ?: ""
        }
    }
    bGameList?.flatMap { downloadGame ->
        return@flatMap downloadGame.getAllRegionIds() ?: arrayListOf()
    }?.takeIf {
        it.isNotEmpty()
    }?.run {
        map { id: Long ->
            id.toString()
        }.let {
            fetchGameInfoList(it)
        }
    }?.catch {
        //出错时不做处理
    }?.collect(BoostGameMapCollector(map))
}
