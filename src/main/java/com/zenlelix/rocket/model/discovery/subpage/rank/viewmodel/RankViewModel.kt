/*
 * Holds rank page state: rank configs wrapped in a Resource, plus the selected game. observeConfig
 * marks the configs Loading once, and each global config emission is then decoded into rank
 * configs, with the built-in RankArea entries as fallback. A non-empty result becomes Success and
 * an empty one becomes Error.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankArea
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import kotlinx.serialization.decodeFromString

/**
 * Rank ViewModel，用于管理状态
 */
class RankViewModel : ViewModel() {
    
    private val rankConfigsData = MutableLiveData<Resource<List<RankConfig>>>()
    private val rankConfigs: LiveData<Resource<List<RankConfig>>> = rankConfigsData

    private fun parseRankConfigs(config: GlobalConfig?) {
        // 配置缺失或解析失败时，使用内置的排行榜区域
        val list = runCatching {
            config?.ranksConfig?.let {
                JsonConfig.json.decodeFromString<List<RankConfig>>(it)
            }
        }.getOrNull() ?: RankArea.values().map {
            RankConfig(it.areaId, ResourceUtils.getString(it.areaNameResId), it.path)
        }

        // Only a decoded list can be empty: for example, ranksConfig "[]" decodes to an empty but
        // non-null list, so the fallback is skipped and Error is published.
        if (list.isNotEmpty()) {
            rankConfigsData.value = Resource.Success(
                list
            )
        } else {
            rankConfigsData.value = Resource.Error(null)
        }
    }

    fun observeConfig(owner: LifecycleOwner) {
        // Any set value, including Loading, makes later calls return early, so only the first
        // caller's owner registers an observer.
        if (rankConfigsData.value != null) return
        rankConfigsData.value = Resource.Loading(null)
        // Observation follows the owner's lifecycle, and each new config value re-parses and
        // replaces the list.
        AppStateStore.globalConfig.observe(owner) {pagesConfig ->
            parseRankConfigs(pagesConfig)
        }
    }
    
    private val selectedGameData = MutableLiveData<GameBean>()
    private val selectedGame: LiveData<GameBean> = selectedGameData
    
    /**
     * 获取当前选中的游戏
     */
    fun getSelectedGame(): LiveData<GameBean> = selectedGame
    
    /**
     * 获取排行榜配置列表
     */
    fun getRankConfigs(): LiveData<Resource<List<RankConfig>>> = rankConfigs

    /**
     * 设置选中的游戏
     */
    fun setSelectedGame(game: GameBean) {
        selectedGameData.value = game
    }
}
