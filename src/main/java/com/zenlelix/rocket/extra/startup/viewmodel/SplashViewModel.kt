/*
 * Loads one TapAD ad for the splash screen and exposes it as LiveData. loadTapAd runs in
 * viewModelScope, so the request is cancelled when the view model is cleared. Observers get null
 * when the slot id isn't a number or the result holds no ad.
 */
package com.zenlelix.rocket.extra.startup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SplashViewModel: ViewModel() {

    private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()

    private val mutableAdData = MutableLiveData<WrapGameBean?>()
    val adData: LiveData<WrapGameBean?> = mutableAdData

    fun loadTapAd(config: SplashAdConfig) {
        viewModelScope.launch {
            // A slot id such as "abc" fails toLongOrNull, so null is posted and no request is
            // made.
            val slot = config.slotId.toLongOrNull()
            if (slot == null) {
                mutableAdData.postValue(null)
                return@launch
            }
            iTapADServer.getWrapADGameList(
                spaceId = slot,
                listSize = 1
            ).collect(TapADCollector(this@SplashViewModel))
        }
    }

    private class TapADCollector(
        private val model: SplashViewModel
    ): FlowCollector<HashMap<Int, WrapGameBean>> {
        /**
         * Every emission replaces adData. Only one ad is requested, so the first map value is
         * taken, and an empty map gives null.
         */
        override suspend fun emit(value: HashMap<Int, WrapGameBean>) {
            model.mutableAdData.postValue(value.values.firstOrNull())
        }
    }

}
