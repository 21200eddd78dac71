/*
 * Loads the lab list from the "v1/game/lab" endpoint and keeps only items whose type is in a
 * region-dependent allow-list. fetch clears the result, collects the request flow in
 * viewModelScope, filters each successful bean in place and posts every result through LiveData.
 */
package com.zenlelix.rocket.module.laboratory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.module.laboratory.bean.LaboratoryBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.instance

class LaboratoryViewModel: ViewModel() {

    companion object {

        private val featureKeys: Set<String>

        init {
            // The region check runs once, when the companion is first used, so the set stays fixed
            // afterwards.
            val keys = mutableSetOf("switch","dualwifi","basestation")
            //如果不是 I/O区 显示对应权益
            if (!AppDeviceHelper.isIoRegion()) {
                keys.add("tapbox")
            }

            featureKeys = keys
        }

        fun getFeatureKeys(): Set<String> {
            return featureKeys
        }
    }


    private val briroRexApi: BriroRexApi2 by BaseApplication.instance.di.instance()

    // In the ViewModel private mutable and public immutable LiveData
    private val resultData: MutableLiveData<Result2<LaboratoryBean>> = MutableLiveData()
    val result: LiveData<Result2<LaboratoryBean>> = resultData

    fun fetch() {
        clearResult()
        viewModelScope.launch {
            briroRexApi.requestBoosterWithFlag("v1/game/lab", clazz = LaboratoryBean::class.java)
                .collectLatest { result ->
                    result.onSuccess { bean ->
                        bean.labs = bean.labs?.filter { item -> item.type in getFeatureKeys() }
                    }
                    // Failed results are posted unchanged too; postValue may be called from any
                    // thread.
                    resultData.postValue(result)
                }
        }
    }

    fun clearResult() {
        // Setting value directly must happen on the main thread, so fetch must also be called
        // there.
        resultData.value = null
    }
}
