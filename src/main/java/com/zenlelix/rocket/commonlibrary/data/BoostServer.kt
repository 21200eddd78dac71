/*
 * Extends the BoosterService2 booster contract with a Flow of supported boost modes, fetched with
 * a force flag that defaults to false, and a LiveData of one booster node by id.
 */
package com.zenlelix.rocket.commonlibrary.data

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

interface BoostServer : BoosterService2 {

    companion object {
        /**
         * Resolved lazily from the Kodein container of BaseApplication.instance on first read,
         * then reused.
         */
        val INSTANCE: BoostServer by BaseApplication.instance.di.instance()
    }

    fun getSupportBoostModes(force: Boolean = false): Flow<Resource<List<BoosterModeWithUserLevel>>>

    fun getBoosterLiveData(id: Long): LiveData<BoosterNodeBean2>
}
