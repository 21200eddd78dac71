/*
 * Asks the server for the boost modes that fit this device's model and returns the outcome as a
 * Result2.
 */
package com.zenlelix.rocket.booster.game.boost.server.datasource

import android.os.Build
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.game.boost.server.data.bean.BoostModeListResp
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.first
import org.kodein.di.instance

class BoostDataRemoteDS {

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    suspend fun getBoostModeList(): Result2<BoostModeListResp> {
        val params = mapOf(
            "device_model" to Build.MODEL
        )
        // first() suspends until the request flow emits, then returns that single Result2, whether
        // it is a success or a failure.
        return iBriroRexApi.requestBoosterWithParams("v1/booster/modeList", params, BoostModeListResp::class.java).first()
    }

}
