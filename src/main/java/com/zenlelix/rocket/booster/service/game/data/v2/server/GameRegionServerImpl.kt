/*
 * Keeps one LiveData per region id and a flow that loads the region list from GameExRepository
 * according to CacheMode. Each successful list passes through the map step, which posts every
 * region into the cache on the main thread, so holders of get(id) see updates. First access to
 * INSTANCE starts one Auto load.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.isMainlandRegion
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameExRepository
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.data.RegionRepository
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GameRegionServerImpl private constructor() : RegionRepository {

    /**
     * Entries come from get (empty) or postRegion (seeded), so an observer and a later load share
     * one instance.
     */
    private val regionCache = hashMapOf<Long, LiveData<RegionBean>>()

    private fun postRegion(id: Long, bean: RegionBean) {
        // A new id gets LiveData already holding the bean, so the check below does not set it
        // again; the cast relies on this class storing only MutableLiveData.
        val liveData = regionCache[id] ?: MutableLiveData(bean)
        regionCache[id] = liveData

        // Skipping equal beans avoids notifying observers again with the same data.
        if (liveData.value != bean) (liveData as MutableLiveData<RegionBean>).value = bean
    }

    suspend fun getRegionList(sourceType: CacheMode): Flow<Result2<List<RegionBean>>> {
        val fetchFlow = flow<Result2<List<RegionBean>>> {
            when (sourceType) {
                CacheMode.Auto -> {
                    val exRepository = GameExRepository.INSTANCE

                    // Once cached regions were shown, remote results are only saved, not emitted
                    var isCacheShow = false

                    // Only mainland regions from the cache count here; a cache holding three
                    // regions with one mainland emits a one-item list, and later remote results
                    // are then only saved.
                    exRepository.getCachedRegions().filter { item -> item.isMainlandRegion() }.also { list ->
                        if (list.isNotEmpty()) {
                            emit(Result2.Success(list))
                            isCacheShow = true
                        }
                    }

                    exRepository.getRegionBeans().collect { result ->
                        when (result) {
                            is Result2.Success -> {
                                // Remote data is saved even when not emitted, so the next cached
                                // read is current.
                                exRepository.saveRegions(result.value.areas)
                                if (!isCacheShow) {
                                    emit(Result2.Success(result.value.areas))
                                }
                            }
                            is Result2.Failed -> {
                                if (!isCacheShow) {
                                    emit(result)
                                }
                            }
                        }
                    }
                }
                CacheMode.Remote -> {
                    val exRepository = GameExRepository.INSTANCE
                    exRepository.getRegionBeans().collect { result ->
                        when (result) {
                            is Result2.Success -> {
                                exRepository.saveRegions(result.value.areas)
                                emit(Result2.Success(result.value.areas))
                            }
                            is Result2.Failed -> emit(result)
                        }
                    }
                }
                CacheMode.Cache -> {
                    val exRepository = GameExRepository.INSTANCE
                    // Cache mode emits Success even when the cached list is empty.
                    emit(Result2.Success(exRepository.getCachedRegions()))
                }
            }
        }.map { region ->
            if (region is Result2.Success) {
                // LiveData value must be set on the main thread.
                withContext(Dispatchers.Main) {
                    region.value.onEach { regionBean ->
                        postRegion(regionBean.areaId, regionBean)
                    }
                }
            }
            region
        }.flowOn(Dispatchers.Default)

        return fetchFlow
    }

    override fun get(id: Long): LiveData<RegionBean> {
        // An unknown id gets an empty LiveData that a later postRegion fills.
        return regionCache[id] ?: run {
            val liveData = MutableLiveData<RegionBean>()
            regionCache[id] = liveData
            liveData
        }
    }

    companion object {
        val INSTANCE: GameRegionServerImpl by lazy {
            val impl = GameRegionServerImpl()
            CoroutineScope(Dispatchers.Main).launch {
                // The empty collector runs the flow only for its cache-filling side effect.
                impl.getRegionList(CacheMode.Auto).collect {  }
            }
            impl
        }
    }
}
