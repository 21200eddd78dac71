package com.zenlelix.rocket.component.tapbox.repo.net

import android.os.Build
import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginListBean
import kotlinx.coroutines.m3.f_2
import org.kodein.di.instance

class PluginListRepo : ServiceLocator() {

  /**
   * Resolved from the DI container on first access, not at construction.
   */
  private val iBriroRexApi: IBriroRexApi by di.instance()

  suspend fun getPluginList(): f_2<Result2<TapBoxPluginListBean>> {
    // Sends the device API level as a string, for example "30" on Android 11.
    val param = mapOf("android_ver" to Build.VERSION.SDK_INT.toString())
    return requestBoosterWithParams(iBriroRexApi, "v1/game/sandbox/plugin", param, TapBoxPluginListBean::class.java, false)
  }

}
