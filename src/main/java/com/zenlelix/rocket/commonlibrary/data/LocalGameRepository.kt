package com.zenlelix.rocket.commonlibrary.data

import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameCacheInfo
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 * clearGameOperateTime and notifyGameBean default their type to gameBean.gameType, so pass a type
 * only to override the game's own platform.
 */
interface LocalGameRepository {

    /**
     * Defaults to CacheMode.Remote, while GameRepository2.getGameList defaults to CacheMode.Auto.
     */
    suspend fun getLocalGameList(type: GameListType, cacheMode: CacheMode = CacheMode.Remote): Flow<Result2<List<GameBean>>>

    /**
     * 根据传入的类型获取本地缓存简要信息，该方法必须切换到IO线程进行处理
     */
    fun getLocalGameSummaries(type: GameListType): List<GameCacheInfo>

    /**
     * 获取游戏列表id
     */
    suspend fun getGameIds(): List<String>

    /**
     * 记录游戏的操作时间
     * @param gameId 游戏ID
     * @param type 平台类型
     */
    fun setGameOperateTime(gameId: String, type: PlatformType)

    /**
     * 取消暂停或删除游戏时，清除游戏操作时间
     * @param gameBean 游戏
     * @param type 平台类型
     */
    fun clearGameOperateTime(gameBean: GameBean, type: PlatformType = gameBean.gameType)

    /**
     * 主动通知更新游戏
     * @param gameBean 游戏
     * @param type 平台类型
     * @param forceUpdate 是否强制刷新
     */
    fun notifyGameBean(gameBean: GameBean, type: PlatformType = gameBean.gameType, forceUpdate: Boolean = true)
}
