package com.zenlelix.rocket.brirorex.repository.datasource

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameNodeBean

/**
 * Local store of BoosterRepository: the last IP location (a cache entry) and the node cached per
 * game, both in the "brirorex" database.
 */
class BoosterLocalDataSource {

    private val cacheDataSource by lazy { BoosterCacheDataSource() }

    fun setIpLoc(json: String) = cacheDataSource.addCache(KEY_IP_LOC, json)

    fun getIpLoc(): String? = cacheDataSource.getCache(KEY_IP_LOC)

    fun clearCacheData() {
        cacheDataSource.deleteAll()
        BriroRexDatabase.boosterGameNodeBeanDao.deleteAll()
    }

    fun getGameNode(gameId: Long): BoosterGameNodeBean? = BriroRexDatabase.boosterGameNodeBeanDao[gameId]

    fun deleteGameNode(gameId: Long) {
        BriroRexDatabase.boosterGameNodeBeanDao.delete(gameId)
    }

    fun getAllGameNode(): List<BoosterGameNodeBean> = BriroRexDatabase.boosterGameNodeBeanDao.getAll()

    private companion object {
        const val KEY_IP_LOC = "ipLoc"
    }
}
