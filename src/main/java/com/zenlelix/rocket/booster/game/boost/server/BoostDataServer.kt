/*
 * Holds the bound booster node for each game and the chosen boost mode, with BoostDataRepo as the
 * backing store. liveDataMap keeps one LiveData per game id. populateLiveData fills it from the
 * repository, and bindBoosterNode writes the whole map back. initBoostMode loads the BriroRex
 * cache when the repository has no list, then picks the starting mode. Until the map is filled,
 * getBoundNodeId returns an empty string. getSupportBoostModes filters the modes from the server
 * and puts two fixed defaults first.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.booster.game.boost.server.repository.BoostDataRepo
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.map
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.config.BoosterMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.concurrent.ConcurrentHashMap

internal class BoostDataServer private constructor(): BriroRexService(), BoostServer {

    companion object {

        /**
         * The constructor is private, so this lazily created instance is the only one.
         */
        internal val INSTANCE: BoostDataServer by lazy { BoostDataServer() }

        /**
         * SDK_INT must be above M, so API 24 and up use smart double channel and API 23 or lower
         * use single channel.
         */
        internal val DEFAULT_BOOST_MODE: BoosterMode by lazy {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                BoosterMode.SmartDoubleChannel
            } else {
                BoosterMode.SingleChannel
            }
        }
    }

    /**
     * Entries are added by populateLiveData and getBoosterLiveData and are never removed here, so
     * observers keep the same instance for a game.
     */
    private var liveDataMap = ConcurrentHashMap<Long, MutableLiveData<BoosterNodeBean2>>()
    private val repository = BoostDataRepo.INSTANCE

    // 默认的加速模式列表
    private val defaultModes by lazy {
        listOf(
            BoosterModeWithUserLevel(
                BoosterMode2.SingleChannel,
                listOf(VipCard.CardType.NORMAL)
            ),
            BoosterModeWithUserLevel(
                BoosterMode2.SmartDoubleChannel,
                listOf(VipCard.CardType.NORMAL)
            ),
        )
    }

    /**
     * Does nothing when the repository list is null. A null node id becomes a null value. New
     * entries get the value directly, while existing ones use postValue, which is delivered later
     * on the main thread. Example: entry 5 to 12 yields BoosterNodeBean2(id = "12").
     */
    private fun populateLiveData() {
        repository.getNodeList()?.map {
            val node = it.value?.let { value -> BoosterNodeBean2(id = value.toString()) }
            val existing = liveDataMap[it.key]
            if (existing == null) {
                liveDataMap[it.key] = MutableLiveData(node)
            } else {
                existing.postValue(node)
            }
        }
    }

    fun initBoostMode() {
        if (repository.getNodeList() == null) {
            // 如果没有缓存节点信息，需要从库里面重新读取一波
            logWarningWithBriroRexTag("---------getAllGamesBoosterNodeCache")
            BriroRex.getAllGamesBoosterNodeCache {
                logWarningWithBriroRexTag("---------getAllGamesBoosterNodeCache CallBack:$it")
                // If game ids repeat, the last bean wins. A null callback result saves an empty
                // map.
                val data = it?.associate { bean ->
                    bean.gameId to bean.nodeBean?.id
                } ?: emptyMap()
                repository.saveNodeList(data)
                populateLiveData()
            }
        }
        // Runs at once, even when the cache load above is still pending, and does nothing while
        // the repository list is null.
        populateLiveData()
        val myNodeBoostModeByBooster = repository.getBoosterMode() // 拿到已有的模式
        // The cached core mode's name must also exist in BoosterMode2, or valueOf throws
        // IllegalArgumentException.
        val coreBoosterMode = BoosterMode2.valueOf((BriroRex.boosterModeCache ?: DEFAULT_BOOST_MODE).name) // 从 boostCore 拿一个默认的模式
        if (BoosterState2.isSmartDoubleChannelPreferred() && myNodeBoostModeByBooster == null) {
            // 走到这个分支，说明本地没记录上次选择的模式
            if (coreBoosterMode == BoosterMode2.SingleChannel) {
                // 从 BoostCore 拿到的值是单通道，直接切换成智能双通道
                setBoosterMode(BoosterMode2.SmartDoubleChannel)
            } else {
                // 否则直接使用从 BoostCore 拿到的值
                setBoosterMode(coreBoosterMode)
            }
        } else {
            // 先用之前记录的，没有的话再用 BoostCore 拿到的
            setBoosterMode(myNodeBoostModeByBooster ?: coreBoosterMode)
        }
    }

    // 获取运营下发的 可用加速模式列表
    override fun getSupportBoostModes(isRefresh: Boolean): Flow<Resource<List<BoosterModeWithUserLevel>>> {
        // Only types equal to the ordinal of DoubleChannel, DoubleWifiChannel or BaseStationVIP
        // pass. The type then indexes BoosterMode2.values(), so server numbers must match enum
        // ordinals. Unknown card indexes are dropped. Example: DoubleChannel.ordinal with
        // cardTypes [0, 99] keeps only card type 0.
        return repository.loadBoostModeList(isRefresh).map { it ->
            it.map { list ->
                // 从运营的接口拿到的这几个支持的加速模式才能用
                list.filter { i -> listOf(BoosterMode2.DoubleChannel.ordinal, BoosterMode2.DoubleWifiChannel.ordinal, BoosterMode2.BaseStationVIP.ordinal).contains(i.type) }.map { mode ->
                    BoosterModeWithUserLevel(
                        BoosterMode2.values()[mode.type],
                        mode.cardTypes.mapNotNull { type ->
                            VipCard.CardType.values().getOrNull(type)
                        }
                    )
                }
            }.let { r ->
                // 不管最后拿到啥，正确或错误都将默认的这俩选项放在前边，保证肯定有数据
                when (r) {
                    is Resource.Error -> Resource.Error(r.throwable, defaultModes + (r.data ?: emptyList()))
                    is Resource.Loading -> Resource.Loading(defaultModes + (r.data ?: emptyList()))
                    is Resource.Success -> Resource.Success(defaultModes + r.data)
                }
            }
        }
    }

    /**
     * Sets the value synchronously, so it must be called on the main thread. A game with no
     * LiveData yet is not stored, but every existing entry is still saved. Node ids that are not
     * integers are saved as null.
     */
    override fun bindBoosterNode(gameId: Long, node: BoosterNodeBean2?) {
        liveDataMap[gameId]?.value = node
        val map = LinkedHashMap<Long, Int?>()
        liveDataMap.forEach {
            map[it.key] = it.value.value?.id?.toIntOrNull()
        }
        repository.saveNodeList(map)
    }

    /**
     * Applies the mode through the parent service first, then saves it so initBoostMode finds it
     * as the saved mode.
     */
    override fun setBoosterMode(mode: BoosterMode2) {
        super.setBoosterMode(mode)
        repository.saveBoosterMode(mode)
    }

    /**
     * Stores a new empty LiveData for an unknown game, so later populate and bind calls update the
     * instance callers observe.
     */
    override fun getBoosterLiveData(gameId: Long): LiveData<BoosterNodeBean2> {
        return liveDataMap[gameId] ?: MutableLiveData<BoosterNodeBean2>(null).also {
            liveDataMap[gameId] = it
        }
    }

    /**
     * Empty when the game has no entry or no node bound.
     */
    override fun getBoundNodeId(gameId: Long): String {
        return liveDataMap[gameId]?.value?.id ?: ""
    }

}
