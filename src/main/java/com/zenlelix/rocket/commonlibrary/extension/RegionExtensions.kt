package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.data.RegionRepository

/**
 * 根据 regionId 在仓库内同步获取 Region
 * @receiver RegionRepository
 * @param regionId Long
 * @return RegionBean?
 */
fun RegionRepository.getRegionById(regionId: Long): RegionBean? {
    // Gives the LiveData's current value only. It stays null until the repository has filled it.
    val regionLiveData = get(regionId)
    return regionLiveData.value
}
