/*
 * Runs a redeem exchange request on the IO dispatcher within viewModelScope and relays each value
 * the repository's flow emits into a new LiveData returned to the caller. Because values are
 * posted from a background thread, rapid emissions may coalesce so that observers see only the
 * latest. The coroutine is cancelled when the view model is cleared.
 */
package com.zenlelix.rocket.moudle.user.features.redeem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeReq
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeResp
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.game.activity.ActivityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RedeemCenterViewModel : ViewModel() {

    /**
     * The repository is created on the first exchange request.
     */
    private val repository by lazy { ActivityRepository() }

    fun redeemCodeExchange(redeemCodeExchangeReq: RedeemCodeExchangeReq): LiveData<Result2<RedeemCodeExchangeResp>> {
        val liveData = MutableLiveData<Result2<RedeemCodeExchangeResp>>()
        viewModelScope.launch(Dispatchers.IO) {
            repository.redeemCodeExchange(redeemCodeExchangeReq)
                .collect {
                    // postValue is required because this runs off the main thread, where setValue
                    // would throw.
                    liveData.postValue(it)
                }
        }
        return liveData
    }
}
