/*
 * Loads activity briefs from the event repository and exposes them, mapped to award items, through
 * a live data; the confirm, cancel and dismiss callbacks are held here for a caller to set.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.boost.repository.EventRepo
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AvailableAwardsViewModel : ViewModel() {
    val awardsLiveData by lazy { MutableLiveData<Resource<List<AvailableAwardVO>>>() }
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    private lateinit var loadJob: Job

    fun loadAvailableAwards() {
        // A call made while a load is still running is ignored, so only one collection feeds the
        // live data at a time.
        if (::loadJob.isInitialized && loadJob.isActive) {
            return
        }

        loadJob = viewModelScope.launch {
            EventRepo.INSTANCE.loadEventBrief().collect(AwardListCollector(this@AvailableAwardsViewModel))
        }
    }
}
