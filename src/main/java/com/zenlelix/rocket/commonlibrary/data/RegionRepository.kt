/*
 * Looks up a region by id as LiveData that callers observe.
 */
package com.zenlelix.rocket.commonlibrary.data

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean

interface RegionRepository {

    fun get(id: Long): LiveData<RegionBean>
}
