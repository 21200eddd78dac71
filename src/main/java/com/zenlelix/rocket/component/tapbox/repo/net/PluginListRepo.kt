/*
 * Requests the sandbox plugin list through an IBriroRexApi taken from the ServiceLocator's DI
 * scope and returns the response as a flow of Result2.
 */
package com.zenlelix.rocket.component.tapbox.repo.net

import android.os.Build
import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginListBean
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

class PluginListRepo : ServiceLocator() {

  private val iBriroRexApi: IBriroRexApi by scope.instance()

  suspend fun getPluginList(): Flow<Result2<TapBoxPluginListBean>> {
    // Sends the device API level as a decimal string, for example "33" on Android 13.
    val param = mapOf("android_ver" to Build.VERSION.SDK_INT.toString())
    return iBriroRexApi.requestBoosterWithParams("v1/game/sandbox/plugin", param, TapBoxPluginListBean::class.java, false)
  }

}
